package FenneLix;

/** A config setting: "Name" reads it, "Name=value" sets it */
class SoapProperty {

	private String name;
	private String value;

	public SoapProperty(String setting) {
		int eq = setting.indexOf('=');
		name = (eq < 0 ? setting : setting.substring(0, eq)).trim();
		value = eq < 0 ? null : setting.substring(eq + 1);
	}

	public String getName() {
		return name;
	}

	/** True when the setting has this name, ignoring case */
	public boolean hasName(String name) {
		return this.name.equalsIgnoreCase(name);
	}

	/** True for "Name" (read), false for "Name=value" (set) */
	public boolean isGetter() {
		return value == null;
	}

	public String getStringValue() {
		return value;
	}

	public boolean getBooleanValue() throws SoapException {
		try {
			return TextUtil.parseBoolOrDefault(value, false);
		}
		catch (CodecException ex) {
			throw new SoapException(203, name + ": " + ex.getMessage());
		}
	}
}
