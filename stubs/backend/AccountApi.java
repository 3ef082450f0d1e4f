/*
 * Part of the backend stand-in (see Backend): the calls of the account area's jobs.
 */
package backend;

final class AccountApi {

	static void register(final Backend b) {
	}

	private AccountApi() {
	}
}
