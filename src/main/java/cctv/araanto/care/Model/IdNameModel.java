/*
 * Pairs a boxed Long Id with a String Name; no toString, equals or hashCode is defined.
 */
package cctv.araanto.care.Model;

public class IdNameModel {
    private Long Id;

    private String Name;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
