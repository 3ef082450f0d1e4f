/*
 * Part of the backend stand-in (see Backend): serves uploaded files back at /files/<id>, with Range
 * support.
 */
package backend;

final class FileApi {

	static void register(final Backend b) {
		b.on("files", null, new Backend.Handler() {
			public Object handle(Call c) throws Exception {
				byte[] bytes = b.store.upload(c.path.substring("files/".length()));
				if (bytes == null) {
					c.send(404, "text/plain", new byte[0]);
					return null;
				}
				return c.sendFile(bytes, "application/octet-stream");
			}
		});
	}

	private FileApi() {
	}
}
