/*
 * Part of the backend stand-in (see Backend): the calls of the shell area's jobs.
 */
package backend;

final class ShellApi {

	static void register(final Backend b) {
	}

	private ShellApi() {
	}
}
