/*
 * Adds a list payload plus paging values: page size, page index, total, an optional read-only
 * totals array and total page count.
 */
package com.dratato.pd.app.post.logic.network.model

class PageResponse<T> (
    success: Boolean,

    errCode: String,

    errMessage: String,

    var data: List<T>,

    var notEmpty: Boolean,

    var pageSize: Int,

    var pageIndex: Int,

    var total: Int,

    val totals: Array<Int>?,

    var totalPages: Int
) : BaseResponse(success, errCode, errMessage) {

}
