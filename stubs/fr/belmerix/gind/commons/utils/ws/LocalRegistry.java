package fr.belmerix.gind.commons.utils.ws;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the framework's registry of web service implementations hosted in this process,
 * keyed by the service interface.
 */
public class LocalRegistry {

	private static final LocalRegistry INSTANCE = new LocalRegistry();

	private final Map<Class<?>, Object> implementations = new ConcurrentHashMap<>();

	public static LocalRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * The implementation registered for the interface, or null.
	 */
	public Object findWSImplementation(Class<?> itf) {
		return implementations.get(itf);
	}

	public void registerWSImplementation(Class<?> itf, Object implementation) {
		implementations.put(itf, implementation);
	}
}
