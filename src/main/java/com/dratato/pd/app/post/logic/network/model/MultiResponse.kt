/*
 * Adds a list payload and a notEmpty flag to the inherited status fields.
 */
package com.dratato.pd.app.post.logic.network.model

class MultiResponse<T> (
    success: Boolean,

    errCode: String,

    errMessage: String,

    var data: List<T>,

    var notEmpty: Boolean
) : BaseResponse(success, errCode, errMessage) {

}
