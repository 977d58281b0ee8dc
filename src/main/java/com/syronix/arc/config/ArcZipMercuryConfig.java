package com.syronix.arc.config;

/** The remote switch for scanning and zipping Arc logs; total_match 1 turns the scan on. */
public class ArcZipMercuryConfig {
    public int total_match;
}
