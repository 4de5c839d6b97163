package com.quameza.utils;

public class MasterCleanerApp {

    /** This app's package: the antivirus opens here, elsewhere its store page. */
    public static String antivirusPackage;

    public static String cleanerPackage;

    public static void initialize() {

        antivirusPackage = "com.virus.cleaner.antivirus.clean";
        cleanerPackage = "com.example.phonecleaner";
    }
}
