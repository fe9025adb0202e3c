/*
 * Builds the ObjectBox model bytes from which builder() creates store builders; the model declares
 * one entity, Record, whose only property is its id.
 */
package com.ellario.app.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;
import io.objectbox.ModelBuilder;

/**
 * The ObjectBox model: ObjectBox needs one entity, here one with only a Long id.
 */
public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        return new BoxStoreBuilder(getModel());
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each (id, uid) pair here must equal the highest one given below: entity 1/1 and property
        // 1/2.
        modelBuilder.lastEntityId(1, 1L);
        modelBuilder.lastIndexId(0, 0L);
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Record");
        entityBuilder.id(1, 1L).lastPropertyId(1, 2L);
        entityBuilder.property("id", PropertyType.Long).id(1, 2L).flags(PropertyFlags.ID);
        entityBuilder.entityDone();
        return modelBuilder.build();
    }
}
