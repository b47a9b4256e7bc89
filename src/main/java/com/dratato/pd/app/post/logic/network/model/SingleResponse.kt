/*
 * Adds one payload of type T and a notEmpty flag to the status fields.
 */
package com.dratato.pd.app.post.logic.network.model

class SingleResponse<T>(
    success: Boolean,

    errCode: String,

    errMessage: String,

    var data: T,

    var notEmpty: Boolean
) : BaseResponse(success, errCode, errMessage) {

}
