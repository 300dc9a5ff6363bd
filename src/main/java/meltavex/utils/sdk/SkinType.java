/*
 * Lists package variants, each carrying a fixed skin name returned by getSkinName.
 */
package meltavex.utils.sdk;

/**
 * 分包类型，skinName 为对应的皮肤名
 */
public enum SkinType {
	
	BYMG("C30"),

	BYDS("C343"),

	BYWP("C334"),

	BYTG("BYTG"),

	BYJS("C371"),

	BYPAO("BYPAO");
	
	private String skinName;
	private SkinType(String value) {
		skinName = value;
	}
	
	public String getSkinName(){
		return skinName;
	}
	
}
