/*
 * Holds one province from the region file as three nested levels, province to city to area, each
 * with an id and a name. Only the province implements the picker's IPickerViewData, whose
 * getPickerViewText returns the name shown on the wheel. Lists are ArrayList and stay null if a
 * level has no key.
 */
package com.pg.publishinggroup.apiservices.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

/**
 * One province of the asset region.json, with its cities and areas (the address picker's data).
 */
public class ProvinceBean implements IPickerViewData {
    private String id;
    private String name;
    /**
     * Declared as ArrayList; null when the key is absent, so callers should check it before
     * indexing.
     */
    private ArrayList<City> city;

    /**
     * Returns name as is, so a null name gives the picker null text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<City> getCity() {
        return city;
    }

    public void setCity(ArrayList<City> city) {
        this.city = city;
    }

    /**
     * One city of the province.
     */
    public static class City {
        /**
         * City and Area do not implement IPickerViewData, so their names must be read with
         * getName.
         */
        private String id;
        private String name;
        private ArrayList<Area> area;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Area> getArea() {
            return area;
        }

        public void setArea(ArrayList<Area> area) {
            this.area = area;
        }

        /**
         * One area (district) of the city.
         */
        public static class Area {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
