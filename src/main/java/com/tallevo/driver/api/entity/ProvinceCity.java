package com.tallevo.driver.api.entity;

import java.util.List;

/**
 * 省市列表 with its version; the client keeps it only when areaVersion is newer than its own.
 */
public class ProvinceCity {

    private int areaVersion;
    private List<ProvinceEntity> province;

    public int getAreaVersion() {
        return areaVersion;
    }

    public List<ProvinceEntity> getProvince() {
        return province;
    }

    /**
     * Getters: the list is cached as JSON written with fastjson.
     */
    public static class ProvinceEntity {

        private String name;
        private String code;
        private List<CityEntity> city;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<CityEntity> getCity() {
            return city;
        }

        public static class CityEntity {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
