package com.huawei.iview.util;

/**
 * A Parameter is a pair composed of a name and its corresponding value.
 */

public final class Parameter {
	/**
	 * Default constructor; must be declared since there is a non-default
	 * constructor.
	 */
	public Parameter() {
	}

	/**
	 * Constructor for Parameter objects.
	 * 
	 * @param name
	 *            name
	 * @param value
	 *            value
	 */
	public Parameter(Object name, Object value) {
		setName(name);
		setValue(value);
	}

	@Override
	public String toString() {
		// Depends on name being set; the default constructor leaves it null.
		return name.toString();
	}

	@Override
	public boolean equals(Object obj) {
		// Equal pairs have equal hash codes, because both methods use the name and the value. A
		// null value contributes nothing to the hash.
		if (!(obj instanceof Parameter)) {
			return false;
		}
		Parameter other = (Parameter) obj;

		// equal when both the names and the values are equal
		return this.getName().equals(other.getName())
				&& (this.getValue() == null ? other.getValue() == null : this
						.getValue().equals(other.getValue()));
	}

	@Override
	public int hashCode() {
		if (value == null) {
			return name.hashCode();
		} else {
			return name.hashCode() + value.hashCode();
		}
	}

	/**
	 * Getter for name.
	 * 
	 * @return Returns the name.
	 */
	public Object getName() {
		return name;
	}

	/**
	 * Setter for name.
	 * 
	 * @param name
	 *            The name to set.
	 */
	public void setName(Object name) {
		if (name == null) {
			// A null name is rejected here, so equals and hashCode can call methods on it.
			throw new IllegalArgumentException(
					"The name of Parameter can not be null");
		}
		this.name = name;
	}

	/**
	 * Getter for value.
	 * 
	 * @return Returns the value.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Setter for value.
	 * 
	 * @param value
	 *            The value to set.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	// The parameter name
	private Object name;

	// The parameter value
	private Object value;
}
