// Stand-in for outside code: the host app's POI model, Gson-serialized by field name.
package com.sankuai.meituan.model.dao;

public class Poi {
    private Long id;
    private Double avgPrice;
    private Double avgScore;
    private String frontImg;
    private Double lat;
    private Double lng;
    private String name;
    private String flag;
    private String districtName;

    public void setId(Long id) {
        this.id = id;
    }

    public void setAvgPrice(Double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setAvgScore(Double avgScore) {
        this.avgScore = avgScore;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
