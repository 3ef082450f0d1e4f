package backend;

/**
 * The backend stand-in of the tests: started once per test JVM on the port that the kuaiji.backend
 * setting names (pom.xml reserves it), so the app's addresses lead to it from the first class load.
 */
public final class TestBackend {

	private static Backend backend;

	public static synchronized Backend get() {
		if (backend == null) {
			String at = System.getProperty("kuaiji.backend");
			try {
				backend = Backend.start(at == null ? 0 : Integer.parseInt(at.substring(at.lastIndexOf(':') + 1)));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("kuaiji.backend", backend.address());
		}
		return backend;
	}

	private TestBackend() {
	}
}
