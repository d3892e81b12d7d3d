// Stand-in for the card payment gateway that takes wallet top-ups (a billing service outside this
// program; not its real code, and nothing is charged). Payment_WebView hands it the payment's
// request, and it answers every payment unpaid (cancelled by the customer). Only a test's own call
// may set it to answer paid; the program never does.
package gateway;

import android.os.Bundle;

public final class CardGateway {
    public static final String PAID = "Success", CANCELLED = "Aborted";
    private static String answer = CANCELLED;

    private CardGateway() {
    }

    /** The status the gateway gives the payment of the request (order_id, amount, currency, ...). */
    public static String pay(Bundle request) {
        return answer;
    }

    /** For tests only: what the following payments answer. */
    public static void answerForTests(String status) {
        answer = status;
    }
}
