/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.cysaria.models.createGroupsModels;

public class CreateGroupResponse {
}
