/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.cysaria.models.addingGroupPostModels;

public class AddGroupPostResponse {
}
