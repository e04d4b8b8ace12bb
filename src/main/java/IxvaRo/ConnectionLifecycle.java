/*
 * Contract to connect, disconnect and process incoming messages; each step may throw.
 */
package IxvaRo;

public interface ConnectionLifecycle {

	void connect() throws Exception;

	void disconnect() throws Exception;

	void process(IncomingMessage message) throws Exception;
}
