/*
 * Serializable address record that Gson can fill from JSON and that is kept by @Keep: the JSON key
 * "phone" maps to phoneNumber, and either "default" or "isDefault" fills isDefault. The data moves
 * only through plain get/set pairs. The setters for id, province, city and district first pass a
 * PatchProxy check, and the rest assign directly. The three *Name strings are stored apart from
 * the long province, city and district values, and nothing keeps the two sets in step.
 */
package com.meituan.food.android.compat.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class AddressBean implements Serializable {

    /**
     * Static and shared by all instances; only the constructor and the four long setters check it
     * through PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long id;
    private String name;
    /**
     * Gson reads and writes this field under "phone", so JSON must use that key, not
     * "phoneNumber".
     */
    @SerializedName(value = "phone")
    private String phoneNumber;
    /**
     * The three long codes start at 0 until set.
     */
    private long province;
    private long city;
    private long district;
    private String zipcode;
    private String address;
    /**
     * On output Gson writes "default"; on input it also accepts "isDefault".
     */
    @SerializedName(alternate = "isDefault", value = "default")
    private int isDefault;

    private String provinceName;
    private String cityName;
    private String districtName;

    /**
     * Independent of isDefault: setting one never changes the other.
     */
    private boolean defaultChecked;

    public AddressBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5771bbeb29548e5b11bd9d5c111f4d18", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5771bbeb29548e5b11bd9d5c111f4d18", new Class[0], Void.TYPE);
            // A rerouted constructor returns here, before the assignment below, so isDefault then
            // stays 0.
            return;
        }
        // Gson uses this no-argument constructor, so JSON without "default" or "isDefault" leaves
        // the value at 1.
        this.isDefault = 1;//默认是默认地址
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        // A rerouted call skips the assignment, so id keeps its old value unless the dispatched
        // code sets it.
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "0f067e1175b0f23525eed0887f96b645", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "0f067e1175b0f23525eed0887f96b645", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getProvince() {
        return province;
    }

    public void setProvince(long province) {
        if (PatchProxy.isSupport(new Object[]{new Long(province)}, this, changeQuickRedirect, false, "56d01172c2783797fbde2b23c7c5284a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(province)}, this, changeQuickRedirect, false, "56d01172c2783797fbde2b23c7c5284a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.province = province;
        }
    }

    public long getCity() {
        return city;
    }

    public void setCity(long city) {
        if (PatchProxy.isSupport(new Object[]{new Long(city)}, this, changeQuickRedirect, false, "1a221047b3d503c708c540bf264e41ed", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(city)}, this, changeQuickRedirect, false, "1a221047b3d503c708c540bf264e41ed", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.city = city;
        }
    }

    public long getDistrict() {
        return district;
    }

    public void setDistrict(long district) {
        if (PatchProxy.isSupport(new Object[]{new Long(district)}, this, changeQuickRedirect, false, "af73e2e2573a6dacdff4a74d9b970293", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(district)}, this, changeQuickRedirect, false, "af73e2e2573a6dacdff4a74d9b970293", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.district = district;
        }
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        // Accepts any int; no range check here, so values other than 0 and 1 are stored as given.
        this.isDefault = isDefault;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        // Only this flag changes here; isDefault is left untouched.
        this.defaultChecked = defaultChecked;
    }
}
