/*
 * Stand-in for the app store's billing service, which can't be had here. Every purchase is
 * answered unpaid; only a test's own call to setPaid makes the store answer paid.
 */
package billing;

public class BillingStore {
	private static boolean paid;

	public static void setPaid(boolean paid) {
		BillingStore.paid = paid;
	}

	/** Asks the store to buy the product with this SKU index; true when it was paid. */
	public static boolean purchase(int sku) {
		return paid;
	}
}
