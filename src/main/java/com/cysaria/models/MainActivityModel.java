package com.cysaria.models;

/** One dashboard item: its title, its drawable id and its number. */
public class MainActivityModel {
    private String textView;
    private int images;
    private int numbers;

    public MainActivityModel(String textView, int images, int numbers) {
        this.textView = textView;
        this.images = images;
        this.numbers = numbers;
    }

    public String getTextView() {
        return textView;
    }

    public int getImages() {
        return images;
    }

    public int getNumbers() {
        return numbers;
    }
}
