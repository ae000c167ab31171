package com.example.rajgames.models;

/**
 * Holds one game type as received, in the order the server lists them. Every field is a String.
 */
public class GameTypeModels {
    String  id,name,status;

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

    public void setStatus(String status) {
        this.status = status;
    }
}
