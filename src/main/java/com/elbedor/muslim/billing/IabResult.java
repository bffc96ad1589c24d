/*
 * Wraps a billing response code with a readable message. Success means exactly code 0, and a blank
 * message is replaced by the helper's description of that code.
 */
package com.elbedor.muslim.billing;

public class IabResult {
    int responseCode;
    String message;

    public IabResult(int response, String msg) {
        this.responseCode = response;

        // Whitespace-only text such as "  " counts as blank here, so it also gets the helper's
        // description.
        if (msg == null || msg.trim().length() == 0) {
            this.message = IabHelper.getResponseDescription(response);
        } else {
            this.message = msg;
        }
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public boolean isSuccess() {
        return this.responseCode == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
