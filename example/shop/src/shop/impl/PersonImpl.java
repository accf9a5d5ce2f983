package shop.impl;

import shop.Person;

/**
 * @generated
 */
public class PersonImpl implements Person {
	/**
	 * @generated
	 */
	protected String name;

	/**
	 * @generated
	 */
	protected int age;

	/**
	 * Never null.
	 * @generated NOT
	 */
	public String getName() {
		return name == null ? "anonymous" : name;
	}

	/**
	 * @generated
	 */
	public void setName(String newName) {
		name = newName;
	}

	/**
	 * @generated
	 */
	public int getAge() {
		return age;
	}
}
