/*
 * An empty marker interface: it declares no methods, so implementing it adds no behaviour.
 */
package meltavex.utils.sdk.tools.permissionTool.EnumPackage;

public interface BaseEnum {
}
