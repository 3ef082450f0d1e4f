package backend;

/**
 * The backend stand-in of the tests: started once per Robolectric sandbox, the first on the port that
 * the kuaiji.backend setting names (pom.xml reserves it), so the app's addresses lead to it from the
 * first class load. A later sandbox (a test with its own shadows) has classes of its own: it gets a
 * stand-in of its own, and the setting names it before that sandbox loads the app's addresses.
 */
public final class TestBackend {

	private static Backend backend;

	public static synchronized Backend get() {
		if (backend == null) {
			String at = System.getProperty("kuaiji.backend");
			try {
				backend = Backend.start(at == null ? 0 : Integer.parseInt(at.substring(at.lastIndexOf(':') + 1)));
			} catch (java.net.BindException taken) {
				backend = start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("kuaiji.backend", backend.address());
		}
		return backend;
	}

	private static Backend start(int port) {
		try {
			return Backend.start(port);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private TestBackend() {
	}
}
