package IxvaRo;

/** Families of tables that share request and response rules. */
public final class EntityTypes {
	private EntityTypes() {
	}

	/** Tables read from the organizations resource. */
	public static boolean isOrganizationTable(String entityName) {
		return StringUtils.equalsIgnoreCase(entityName, "Organizations") || StringUtils.equalsIgnoreCase(entityName, "OrganizationLocations");
	}

	/** Video statistics views, whose granularity is ALL unless asked otherwise. */
	public static boolean isAllTimeTable(String entityName) {
		return entityName != null && entityName.toLowerCase().startsWith("video") && entityName.toLowerCase().endsWith("statistics");
	}
}
