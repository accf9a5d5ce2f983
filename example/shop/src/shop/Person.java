package shop;

/**
 * @model
 */
public interface Person {
	/**
	 * @model
	 */
	String getName();

	/**
	 * @model
	 */
	int getAge();
}
