/*
 * Stand-in for the ksoap2 library, written from the app's own calls: one named property of a
 * SoapObject (a request parameter or a child element of a reply).
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public String namespace;
    public String name;
    public Object value;
    public Object type;

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
