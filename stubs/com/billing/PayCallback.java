// Stand-in for the payment service's client, which is not rebuilt: the answer of one payment.
package com.billing;

public interface PayCallback {
    void onResult(boolean paid);
}
