/*
 * Unchecked exception for business failures that may carry a string code besides the message;
 * constructors without a code leave it null until setCode assigns one.
 */
package com.dratato.pd.app.post.logic.network.model;

public final class BizException extends RuntimeException {
    private String code;

    public BizException(String str) {
        super(str);
    }

    public BizException(String str, Throwable th2) {
        super(str, th2);
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    /**
     * First argument is the code, second the message.
     */
    public BizException(String str, String str2) {
        super(str2);
        this.code = str;
    }

    public BizException(String str, String str2, Throwable th2) {
        super(str2, th2);
        this.code = str;
    }

    public BizException(Throwable th2) {
        super(th2);
    }
}
