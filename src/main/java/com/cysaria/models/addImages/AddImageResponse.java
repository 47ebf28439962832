/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.cysaria.models.addImages;

public class AddImageResponse {
}
