package meltavex.utils.sdk;

/**
 * The listener that the caller hands to a Platform's request methods.
 */
public interface ISDKResponseListener {
}
