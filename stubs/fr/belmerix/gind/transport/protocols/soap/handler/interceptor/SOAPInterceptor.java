package fr.belmerix.gind.transport.protocols.soap.handler.interceptor;

/**
 * Stand-in for the framework's hook on outgoing SOAP requests; the client applies none.
 */
public interface SOAPInterceptor {
}
