/*
 * Success flag plus error code and message, inherited by the three response wrappers.
 */
package com.dratato.pd.app.post.logic.network.model

open class BaseResponse (
    var success: Boolean,

    var errCode: String,

    var errMessage: String
)
