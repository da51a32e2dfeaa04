/*
 * Stand-in for the plug-in framework's service interface: a host service answers named methods.
 */
package com.solnorix.phantom.communication;

public interface IService {

    Object call(String method, Object... args) throws Exception;
}
