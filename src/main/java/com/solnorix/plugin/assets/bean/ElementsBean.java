/*
 * One account record in an EmployeeInfo page, which Gson fills from the TBASE account-page
 * response; any field without SerializedName maps to the JSON key of the same name.
 */
package com.solnorix.plugin.assets.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ElementsBean implements Serializable {

        @SerializedName("userId")
        public String userId;
        public String username;
        @SerializedName("name")
        public String name;
        /**
         * The JSON key serialNumber is stored in workNo, and this is the only field whose Java
         * name differs from its wire name.
         */
        @SerializedName("serialNumber")
        public String workNo;
        public String organizationId;
        public String positionId;
        @SerializedName("mobile")
        public String mobile;
        public String typeId;
        public String typeName;
        public String status;
        public String latestAddress;
        public String lat;
        public String lng;
        public String organizationFullName;
        public String organizationShortName;
        public String enabled;
        public String mobileLogin;
        public long employeeId;


}
