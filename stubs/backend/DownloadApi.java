/*
 * Part of the backend stand-in (see Backend): the calls of the download area's jobs.
 */
package backend;

final class DownloadApi {

	static void register(final Backend b) {
	}

	private DownloadApi() {
	}
}
