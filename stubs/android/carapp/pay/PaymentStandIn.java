// Stand-in for the payment service (billing is not rebuilt): it answers unpaid; only a test's own call may mark a payment done.
package carapp.pay;

/**
 * PayActivity (and PayInsuranceActivity) call pay(); it returns false unless a test called
 * markNextPaymentDone() before, and that mark is used up by the next pay() call.
 */
public final class PaymentStandIn {

	private static boolean nextPaymentDone;

	private PaymentStandIn() {
	}

	/** For tests only: the next pay() call answers "done". */
	public static synchronized void markNextPaymentDone() {
		nextPaymentDone = true;
	}

	/**
	 * @param orderType PayConstant order type (1 service, 2 team buy, 3 product, 4 insurance, 5 task)
	 * @return true only when a test marked this payment done
	 */
	public static synchronized boolean pay(int orderType, String orderNo, float price) {
		boolean done = nextPaymentDone;
		nextPaymentDone = false;
		return done;
	}
}
