/*
 * Part of the backend stand-in (see Backend): the calls of the faq area's jobs.
 */
package backend;

final class FaqApi {

	static void register(final Backend b) {
	}

	private FaqApi() {
	}
}
