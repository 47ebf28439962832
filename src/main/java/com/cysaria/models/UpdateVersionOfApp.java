/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.cysaria.models;

public class UpdateVersionOfApp {
}
