package shop;

/**
 * @model
 */
public interface Order {
	/**
	 * @model
	 */
	String getProduct();

	/**
	 * @model
	 */
	Person getCustomer();
}
