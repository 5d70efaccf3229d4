// Stand-in for the payment service the order screen hands its orders to (the code names no payment SDK): no payment is
// made; every order answers unpaid unless a test has set the answer to paid.
package billing;

public class Billing {
	private static boolean paid;

	/** For tests only: the answer of the payments asked for from now on. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	/** Pays the order orderId (an Alipay order id or a card payment's serial); true when it was paid. */
	public static boolean pay(String orderId) {
		return paid;
	}
}
