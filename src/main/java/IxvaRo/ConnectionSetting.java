package IxvaRo;

/** Boolean connection properties, named as in the connection string. */
public enum ConnectionSetting {
	UseRSBTime, AllowUpdatesWithoutKey, AllowAdvancedBatch
}
