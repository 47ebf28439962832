/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.cysaria.models.addPostsModels;

public class AddPostResponse {
}
