/*
 * Scans the RFC 2253 string of an X.500 name by hand, with pos as a cursor into chars. nextKeyword
 * skips blanks, reads an attribute type up to '=' or a space, steps past the '=', and leaves pos
 * at the start of the value. readChar then decodes one backslash escape at that position, using
 * parseHexByte for hex pairs and folding multi-byte UTF-8 sequences into one char. Every read goes
 * through chars and is bounded by length, so chars must hold the characters of dn before either
 * method runs.
 */
package com.baidu.techain.cert;

import javax.security.auth.x500.X500Principal;

public class DnParser {
    public final String dn;
    public final int length;
    /**
     * Shared cursor into chars; each method leaves it on or past what it consumed.
     */
    public int pos;
    public char[] chars;
    public int cursorMark;
    public int keywordStart;
    /**
     * nextKeyword sets this to the exclusive end of the keyword it just read.
     */
    public int valueEnd;

    public DnParser(X500Principal x500Principal) {
        this.dn = x500Principal.getName("RFC2253");
        this.length = dn.length();
    }

    /**
     * Returns null once only blanks remain. For "cn = foo" it returns "cn" and leaves pos on 'f'.
     */
    public final String nextKeyword() {
        while (this.pos < this.length && this.chars[this.pos] == ' ') {
            this.pos++;
        }
        if (this.pos == this.length) {
            return null;
        }
        this.keywordStart = this.pos;
        // The first character is taken into the keyword unchecked, so the scan starts one past it.
        this.pos++;
        while (this.pos < this.length && this.chars[this.pos] != '=') {
            if (this.chars[this.pos] == ' ') {
                break;
            }
            this.pos++;
        }
        // Running off the end before any '=' or space means the type has no value.
        if (this.pos >= this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        int keywordEnd = this.pos;
        this.valueEnd = keywordEnd;
        // Blanks may sit between the type and '='; after them, anything other than '=' is an
        // error.
        if (this.chars[keywordEnd] == ' ') {
            while (this.pos < this.length && this.chars[this.pos] != '=' && this.chars[this.pos] == ' ') {
                this.pos++;
            }
            if (this.chars[this.pos] != '=' || this.pos == this.length) {
                throw new IllegalStateException("Unexpected end of DN: " + this.dn);
            }
        }
        this.pos++;
        while (this.pos < this.length && this.chars[this.pos] == ' ') {
            this.pos++;
        }
        // Strip an "OID." prefix from the keyword
        if (this.valueEnd - this.keywordStart > 4) {
            int start = this.keywordStart;
            if (this.chars[start + 3] == '.'
                    && (this.chars[start] == 'O' || this.chars[start] == 'o')
                    && (this.chars[start + 1] == 'I' || this.chars[start + 1] == 'i')) {
                if (this.chars[start + 2] == 'D' || this.chars[start + 2] == 'd') {
                    this.keywordStart += 4;
                }
            }
        }
        return new String(this.chars, this.keywordStart, this.valueEnd - this.keywordStart);
    }

    // Reads an escaped character; hex escapes are decoded as UTF-8
    public final char readChar() {
        // Expects pos on the backslash, and the escape must not be the last character.
        this.pos++;
        if (this.pos == this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        // These punctuation characters stand for themselves, and pos stays on them.
        switch (this.chars[this.pos]) {
            case ' ':
            case '\"':
            case '#':
            case '%':
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
            case '\\':
            case '_':
                return this.chars[this.pos];
            default:
                // Anything else must be a hex pair; pos ends on its second digit.
                int value = parseHexByte(this.pos);
                this.pos++;
                if (value < 128) {
                    return (char) value;
                }
                // Bytes 128 to 191 are continuation bytes, and 248 to 255 begin no sequence, so
                // both give '?'.
                if (value < 192 || value > 247) {
                    return '?';
                }
                int continuationCount;
                // Lead bytes 192 to 223 start two-byte sequences, up to 239 three-byte ones, and
                // up to 247 four-byte ones. The mask keeps only the lead byte's payload bits.
                if (value <= 223) {
                    continuationCount = 1;
                    value &= 31;
                } else if (value <= 239) {
                    continuationCount = 2;
                    value &= 15;
                } else {
                    continuationCount = 3;
                    value &= 7;
                }
                // Each continuation byte must be another backslash-hex escape whose top bits are
                // 10, and its low six bits are shifted in. For "\C3\A9", 0xC3 masks to 3, then
                // (3<<6)+(0xA9&63) = 192+41 = 233, which is 'é'.
                for (int i = 0; i < continuationCount; i++) {
                    this.pos++;
                    if (this.pos == this.length || this.chars[this.pos] != '\\') {
                        return '?';
                    }
                    this.pos++;
                    int continuationByte = parseHexByte(this.pos);
                    this.pos++;
                    if ((continuationByte & 192) != 128) {
                        return '?';
                    }
                    value = (value << 6) + (continuationByte & 63);
                }
                return (char) value;
        }
    }

    /**
     * Reads the two hex digits at index and index+1, in either case, as a value from 0 to 255
     * without moving pos. For example, "e9" gives 14*16 + 9 = 233.
     */
    public final int parseHexByte(int index) {
        int next = index + 1;
        // Both digits must lie inside the string; otherwise the DN is malformed.
        if (next >= this.length) {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        int digit;
        if (this.chars[index] >= '0' && this.chars[index] <= '9') {
            digit = this.chars[index] - 48;
        } else if (this.chars[index] < 'a' || this.chars[index] > 'f') {
            if (this.chars[index] < 'A' || this.chars[index] > 'F') {
                throw new IllegalStateException("Malformed DN: " + this.dn);
            }
            digit = this.chars[index] - 65;
            digit += 10;
        } else {
            digit = this.chars[index] - 97;
            digit += 10;
        }
        if (this.chars[next] >= '0' && this.chars[next] <= '9') {
            digit = (digit * 16) + (this.chars[next] - 48);
        } else if (this.chars[next] < 'a' || this.chars[next] > 'f') {
            if (this.chars[next] < 'A' || this.chars[next] > 'F') {
                throw new IllegalStateException("Malformed DN: " + this.dn);
            }
            digit = (digit * 16) + ((this.chars[next] - 65) + 10);
        } else {
            digit = (digit * 16) + ((this.chars[next] - 97) + 10);
        }
        return digit;
    }
}
