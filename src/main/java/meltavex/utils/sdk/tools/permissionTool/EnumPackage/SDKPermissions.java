/*
 * Groups Android permission names by SDK type; each constant carries an integer code and a
 * permission array. The constructor stores the code and fills value by calling SetPermissions.
 * SOGOU and CDXY override SetPermissions to append their own entries to the two base permissions
 * through MergeList. As a result, Base holds 2 names, SOGOU 5 and CDXY 4.
 */
package meltavex.utils.sdk.tools.permissionTool.EnumPackage;

import java.util.Arrays;

public enum SDKPermissions implements BaseEnum {
    Base(0), //定义的是系统内申明的基础需求
    SOGOU(2){
        @Override
        public String[] SetPermissions() {
            value = MergeList(super.SetPermissions(),new String[]{
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.RESTART_PACKAGES",
                    "android.permission.CAMERA"});
            return  value;
        }
    },
    CDXY(1){
        @Override
        public String[] SetPermissions() {
            value = MergeList(super.SetPermissions(),new String[]{"hello_1","mypermission_1"});
            return  value;
        }
    };

    /**
     * Codes do not follow declaration order: SOGOU is 2 and CDXY is 1.
     */
    int code;

    /**
     * 获取类型值
     */
    public Integer getCode() {
        return this.code;
    }


    String[] value = new String[0];

    /**
     * 权限key-value即coder-value
     *
     */
    SDKPermissions(int coder) {
        // The constant-specific override of SetPermissions is the one called here, so every
        // constant's value is filled when the enum is initialized.
        this.code = coder;
        value = SetPermissions();
    }


    /**
     * 获取权限key组
     */
    public String[] getValue() {
        return value;
    }

    /**
     * 实例化时直接返回枚举的权限组
     */
    public String[] SetPermissions(){
        // Assigns value as well as returning it, so calling this again replaces the stored array
        // with a fresh copy of the base pair.
        value = new String[]{
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        return  value;
    }


    /**
     * 数组合并<br/>
     * @param value1 老的数组(不含多出的)
     * @param value2 新的数组(含多出的)
     * @return  合并后的数据
     */
    public String[] MergeList(String[] value1, String[] value2){
        // Appends value2 after value1 in a new array, for example 2 + 3 entries give 5, and
        // duplicates are kept. With an empty value2, the same value1 array is returned rather than
        // a copy.
        int targetLength = value2.length;
        int sourceLength = value1.length;
        if(targetLength>0){
            String[] copyValue = Arrays.copyOf(value1,sourceLength+targetLength);
            System.arraycopy(value2,0, copyValue,value1.length,value2.length);
            value1 = copyValue;
        }

        return value1;
    }

}
