/*
 * Lists network failure kinds with integer codes and message string resources. NULL holds code 99
 * and resource 0.
 */
package app.common

import com.dratato.pd.app.R

enum class NetErrorType(val code: Int, val nameRes: Int) {
    NO_CONNECT(0, R.string.net_status_error_no_connect),
    TIMEOUT(1, R.string.net_status_error_timeout),
    NO_SERVICES(2, R.string.net_status_error_no_service),
    REQUEST_ERROR(3, R.string.net_status_error_request_error),
    NULL(99, 0);

    companion object
}
