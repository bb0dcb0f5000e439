/*
 * Splits a character stream into tokens for the MIB parser, keeping every piece of lexing state in
 * static fields, so only one stream is lexed at a time. getNextToken begins each token in
 * jjMoveStringLiteralDfa0_0. That method and its chain of per-position successors narrow two bit
 * sets of candidate keywords and punctuation one character at a time. When no literal can
 * continue, or a literal has just been completed, control passes to the NFA in jjMoveNfa_0. The
 * NFA steps a set of numbered states over further characters, keeps the longest match and, at
 * equal length, the lowest kind, and leaves the result in jjmatchedKind and jjmatchedPos.
 * getNextToken then pushes back characters read past the match, builds the Token in jjFillToken,
 * and returns it, chains it as a special token, or drops it and scans again. A character that
 * starts no token raises TokenMgrError, and a stream must be installed through the constructor
 * once and through ReInit after that.
 */
package com.adventnet.snmp.mibs.mibparser;

/**
 * Because the fields and methods are static, creating an instance only installs the stream; all
 * matching runs on class-level state. Token kind numbers are the indices into jjstrLiteralImages
 * and the bit positions in the jjto tables below.
 */
public class MIBParserTokenManager implements MIBParserConstants
{
    /**
     * Indexed by token kind. A non-null entry is the fixed spelling of that kind and becomes the
     * token image as written. A null entry marks a kind whose text varies, so jjFillToken copies
     * the image from the stream instead. For example, kind 12 is "BITS", kind 81 is "::=" and kind
     * 100 is ".", while kinds 1-5, 75-80 and 101-102 are null. The 103 entries must stay aligned
     * with the kind numbers passed to jjStopAtPos and jjStartNfaWithStates_0.
     */
    public  static final String[] jjstrLiteralImages = {
            "", null, null, null, null, null, "IpAddress", "NetworkAddress",
            "TimeTicks", "Unsigned32", "Counter32", "Counter64", "BITS", null, "Opaque", "Integer32",
            "INTEGER", "Gauge32", "Gauge", "Counter", "STATUS", "MAX-ACCESS", "ACCESS", "MIN-ACCESS",
            "MAX", "MIN", "AGENT-CAPABILITIES", "PRODUCT-RELEASE", "SUPPORTS", "INCLUDES",
            "CREATION-REQUIRES", "GROUP", "TRAP-TYPE", "ENTERPRISE", "VARIABLES", "DEFINITIONS",
            "NOTIFICATION-TYPE", "NOTIFICATION-GROUP", "NOTIFICATIONS", "MANDATORY-GROUPS",
            "WRITE-SYNTAX", "VARIATION", "DEFVAL", "IMPLIED", "REFERENCE", "TEXTUAL-CONVENTION",
            "OBJECT-IDENTITY", "MODULE-IDENTITY", "LAST-UPDATED", "ORGANIZATION", "CONTACT-INFO",
            "REVISION", "OBJECT-TYPE", "IMPLICIT", "IMPORTS", "SEQUENCE", null, "CHOICE", null,
            "OBJECT-GROUP", "OBJECTS", "OBJECT", "DISPLAY-HINT", "UNITS", "INDEX", "SIZE", "AUGMENTS",
            "DESCRIPTION", "FROM", "MACRO", "MODULE-COMPLIANCE", "MODULE", "SYNTAX", "BEGIN",
            "END", null, null, null, null, null, null, "::=", null, null, null, "APPLICATION",
            "UNIVERSAL", "NsapAddres", "UInteger32", null, null, ";", ",", "(", "|", ")", "{", "}",
            "-", "..", ".", null, null, };

    /**
     * There is a single lexical state, so SwitchTo accepts only 0.
     */
    public static final String[] lexStateNames = {
            "DEFAULT", };

    /**
     * Bit k of word k >> 6 is set when kind k is handed to the parser. The first word has bit 0
     * and bits 4-63 set. The second word equals 2^39 - 1 with bit 26 cleared, which selects kinds
     * 64-102 except 90. Kinds 1, 2, 3 and 90 therefore never come back as ordinary tokens.
     */
    static final long[] jjtoToken = {
            0xfffffffffffffff1L, 549688705023L, 
    };

    /**
     * 0xc marks kinds 2 and 3 in the first word, and 0x4000000 marks bit 26 of the second word,
     * which is kind 64 + 26 = 90.
     */
    static final long[] jjtoSkip = {
            0xcL, 0x4000000L, 
    };
    /**
     * Only kind 90 is special. getNextToken keeps such tokens and attaches them to the next real
     * token instead of returning them.
     */
    static final long[] jjtoSpecial = {
            0x0L, 0x4000000L, 
    };
    /**
     * Shared by every method of the class. A non-null value is how the constructor detects that a
     * stream was already installed.
     */
    private static ASCII_UCodeESC_CharStream input_stream;
    /**
     * One stamp per NFA state 0-113. jjCheckNAdd adds a state only when its stamp differs from
     * jjround. States 114, 115 and 116 are only ever start states, written straight into
     * jjstateSet[0], so they never need a stamp.
     */
    private static final int[] jjrounds = new int[114];
    /**
     * Two halves of 114 slots. One half holds the states live for the current character while
     * their successors are written into the other half, and jjMoveNfa_0 swaps the roles of the
     * halves after every character.
     */
    private static final int[] jjstateSet = new int[2 * 114];
    /**
     * The character most recently read from the stream. Each matcher reads it before fetching the
     * next one, so when control passes from the literal methods to the NFA, the character that
     * stopped the literals is still here to be processed.
     */
    protected static char curChar;

    /**
     * Installs the stream for the whole class. Because the fields are static, a second
     * construction would silently redirect any earlier instance, so it is refused.
     */
    public MIBParserTokenManager(final ASCII_UCodeESC_CharStream stream)
    {
        // Any earlier construction or ReInit leaves input_stream non-null, and this check then
        // throws, even if the earlier lexer is no longer in use.
        if (input_stream != null)
        {
            throw new TokenMgrError("ERROR: Second call to constructor of static "
                    + "lexer. You must use ReInit() to initialize the static " + "variables.",
                    1);
        }

        // From this point every static method reads this stream.
        input_stream = stream;
    }

    /**
     * Installs the stream through the one-argument constructor and then validates the state. A
     * lexState other than 0 throws only after the stream has been installed, so later constructor
     * calls fail as well.
     */
    public MIBParserTokenManager(final ASCII_UCodeESC_CharStream stream, final int lexState)
    {
        this(stream);
        SwitchTo(lexState);
    }

    /** Reinitialise lexer. */
    public static void ReInit(final ASCII_UCodeESC_CharStream stream)
    {

        // Unlike the constructor, this performs no installed-stream check, which makes it the way
        // to lex a second input. Match counters and the lexical state are reset first. Special
        // tokens pending in a running getNextToken live only in that call's local variable, so
        // nothing here needs to clear them.
        jjnewStateCnt = 0;
        jjmatchedPos = 0;
        curLexState = defaultLexState;
        input_stream = stream;
        // Restarts the stamp counter in the same way the overflow guard in jjMoveNfa_0 does, so
        // the first step on the new stream begins from fresh stamps.
        ReInitRounds();
    }

    /**
     * Clears the per-state stamps used by jjCheckNAdd. Every slot becomes 0x80000000 and jjround
     * becomes one above it, so no state counts as already added. jjMoveNfa_0 calls this when
     * jjround would reach 0x7fffffff, which stops the counter from overflowing into values that
     * old stamps might hold.
     */
    private static final void ReInitRounds()
    {
        int i;
        jjround = 0x80000001;
        // Walks all 114 slots, from index 113 down to 0.
        for (i = 114; i-- > 0;)
        {
            jjrounds[i] = 0x80000000;
        }
    }

    /** Reinitialise lexer. */
    public static void ReInit(final ASCII_UCodeESC_CharStream stream, final int lexState)
    {
        // The new stream is installed before the state is checked. A bad lexState therefore throws
        // TokenMgrError but leaves the new stream in place.
        ReInit(stream);
        SwitchTo(lexState);
    }

    /** Switch to specified lex state. */
    public static void SwitchTo(final int lexState)
    {
        // lexStateNames has one entry, so any value other than 0 throws and curLexState keeps its
        // old value.
        if ((lexState >= 1) || (lexState < 0))
        {
            throw new TokenMgrError("Error: Ignoring invalid lexical state : "
                    + lexState + ". State unchanged.", 2);
        }

        curLexState = lexState;
    }

    /**
     * Returns the next token for the parser. Each pass of the loop marks a token start, runs the
     * literal matcher (which passes into the NFA as needed) and acts on the kind left in
     * jjmatchedKind. The token is either returned, kept as a special token while scanning
     * continues, or dropped while scanning continues. Special tokens collected along the way are
     * attached to the token finally returned.
     */
    public static final Token getNextToken()
    {
        // The latest special token seen since the last returned token. The chain runs backward
        // through specialToken and forward through next, so the returned token reaches the latest
        // special and, through it, the earlier ones.
        Token specialToken = null;
        int curPos;
        for (;;)
        {
            try {
                // BeginToken marks where the token image starts and yields its first character.
                // The code treats an IOException here as the end of input.
                curChar = input_stream.BeginToken();
            } catch (java.io.IOException e) {
                // End of input produces kind 0, whose image comes from entry 0 of the literal
                // table. Special tokens read just before the end remain attached to it, and kind 0
                // has its bit set in jjtoToken.
                jjmatchedKind = 0;
                Token matchedToken = jjFillToken();
                matchedToken.specialToken = specialToken;
                return matchedToken;
            }
            // 0x7fffffff is the "no match yet" sentinel that every matcher replaces. jjmatchedPos
            // counts from 0 at the token's first character.
            jjmatchedKind = 0x7fffffff;
            jjmatchedPos = 0;
            // Returns how many characters were read for this token. The count can exceed the match
            // length because the matchers read ahead while a longer match is still possible.
            curPos = jjMoveStringLiteralDfa0_0();
            // The sentinel survived, so not even the first character starts a token. The loop is
            // left and a TokenMgrError is built below.
            if (jjmatchedKind == 0x7fffffff)
            {
                break;
            }
            // The match covers jjmatchedPos + 1 characters, and the surplus read ahead is pushed
            // back onto the stream. For "BITS " the literal ends at position 3 and the NFA then
            // reads the space before rejecting it. curPos is 5, so 5 - 3 - 1 = 1 character is
            // backed up.
            if (jjmatchedPos + 1 < curPos)
            {
                input_stream.backup(curPos - jjmatchedPos - 1);
            }
            // jjmatchedKind >> 6 chooses the word and jjmatchedKind & 077 the bit; kind 81, for
            // example, tests bit 17 of word 1. Kinds marked here go straight to the parser with
            // the special chain attached.
            if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
            {
                Token matchedToken = jjFillToken();
                matchedToken.specialToken = specialToken;
                return matchedToken;
            }
            // Kinds found in neither this table nor jjtoToken, such as 2 and 3, fail both tests.
            // They are discarded simply by going round the loop again.
            if ((jjtoSpecial[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
            {
                Token matchedToken = jjFillToken();
                if (specialToken == null)
                {
                    // The first special token after a returned token starts a new chain and has no
                    // predecessor.
                    specialToken = matchedToken;
                }
                else
                {
                    // Each later special token points back to the previous one and is linked
                    // forward from it, so following next from the earliest gives them in input
                    // order.
                    matchedToken.specialToken = specialToken;
                    specialToken.next = matchedToken;
                    specialToken = matchedToken;
                }
            }
        }
        // No token matched at all. The error position starts from the end of what the stream has
        // read so far.
        int errorLine = input_stream.getEndLine();
        int errorColumn = input_stream.getEndColumn();
        String errorAfter = null;
        boolean eofSeen = false;
        // Reads and replaces one character only to learn whether the input has ended. That decides
        // both the error flag and how the position is adjusted.
        try {
            input_stream.readChar();
            input_stream.backup(1);
        } catch (java.io.IOException e) {
            eofSeen = true;
            // With at most one character read there is no earlier text to report. Otherwise the
            // image read up to the failure is included in the message.
            errorAfter = curPos <= 1 ? "" : input_stream.GetImage();
            // When input ends just after a line break, the reported position moves to column 0 of
            // the next line; any other final character moves the column one place right.
            if (curChar == '\n' || curChar == '\r')
            {
                errorLine++;
                errorColumn = 0;
            }
            else
            {
                errorColumn++;
            }
        }
        if (!eofSeen)
        {
            // The probe found more input, so the stream steps back one more character before the
            // image is taken for the message.
            input_stream.backup(1);
            errorAfter = curPos <= 1 ? "" : input_stream.GetImage();
        }
        // The error carries, in order: whether the input ended, the current state, the line and
        // column, the text before the failure, the offending character and a trailing 0.
        throw new TokenMgrError(eofSeen, curLexState, errorLine, errorColumn, errorAfter, curChar, 0);
    }

    /**
     * Builds the Token for the kind in jjmatchedKind, after getNextToken has already backed the
     * stream up to the end of the match. Fixed literals use the table's spelling, and kinds with
     * no fixed spelling take the matched text from the stream. The four position fields come from
     * the stream's markers for the current token.
     */
    private static final Token jjFillToken()
    {
        // kind is assigned here as well as passed to newToken, so the field always equals
        // jjmatchedKind on return.
        Token t = Token.newToken(jjmatchedKind);
        t.kind = jjmatchedKind;
        String image = jjstrLiteralImages[jjmatchedKind];
        // Keywords and kind 0 get the table text. Kinds such as 75, 76 or 101 get exactly the
        // characters that were matched.
        t.image = (image == null) ? input_stream.GetImage() : image;
        t.beginLine = input_stream.getBeginLine();
        t.beginColumn = input_stream.getBeginColumn();
        t.endLine = input_stream.getEndLine();
        t.endColumn = input_stream.getEndColumn();
        return t;
    }

    /**
     * A flat list of NFA state numbers. jjAddStates and jjCheckNAddStates take an inclusive index
     * range into it so that one transition can add several states. Range 0-7, for instance, yields
     * states 102, 103, 105, 106, 108, 109, 111 and 112, which open the four single-quoted forms.
     * Range 12-14 yields 47, 48 and 50, which carry kind 90.
     */
    static final int[] jjnextStates = { 102, 103, 105, 106, 108, 109, 111, 112, 18,
            26, 32, 40, 47, 48, 50, 58, 64, 96, 97, 99, 94, 100, 67, 83, 14, 15, 102, 103, 105,
            106, 111, 112, };

    /**
     * Adds a state to the list for the next character unless it is already there in this step. A
     * state counts as present exactly when its stamp equals jjround, and jjround changes once per
     * character, so duplicates are filtered without clearing any array between steps.
     */
    private static final void jjCheckNAdd(final int state)
    {
        if (jjrounds[state] != jjround)
        {

            jjstateSet[jjnewStateCnt++] = state;
            jjrounds[state] = jjround;
        }
    }

    /**
     * Appends jjnextStates[start] through jjnextStates[end] inclusive, without the stamp check.
     * The same state can therefore appear twice in one step. The do-while always adds at least one
     * entry and relies on start <= end to stop.
     */
    private static final void jjAddStates(int start, final int end)
    {
        do
        {
            jjstateSet[jjnewStateCnt++] = jjnextStates[start];
        } while (start++ != end);
    }

    /**
     * Stamp-checked add of two states. It is used where a state repeats on itself and also keeps
     * alive the state that can end the construct.
     */
    private static final void jjCheckNAddTwoStates(
            final int state1,
            final int state2)
    {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);
    }

    /**
     * The same inclusive index range as jjAddStates, but each state passes through the stamp
     * check.
     */
    private static final void jjCheckNAddStates(int start, final int end)
    {
        do
        {
            jjCheckNAdd(jjnextStates[start]);
        } while (start++ != end);
    }

    /**
     * Adds, with the stamp check, the two states stored at jjnextStates[start] and
     * jjnextStates[start + 1].
     */
    private static final void jjCheckNAddStates(final int start)
    {
        jjCheckNAdd(jjnextStates[start]);
        jjCheckNAdd(jjnextStates[start + 1]);
    }

    /**
     * Membership bits indexed by high byte, for characters from 256 up: jjCanMove_0 reads word
     * hiByte >> 6 and bit hiByte & 63. The only clear bit, bit 0 of the first word, belongs to
     * high byte 0, and that case is routed to jjbitVec2 instead.
     */
    static final long[] jjbitVec0 = { 0xfffffffffffffffeL, 0xffffffffffffffffL,
            0xffffffffffffffffL, 0xffffffffffffffffL };

    /**
     * Membership bits for the low byte when the high byte is 0. Words 2 and 3, covering characters
     * 128-255, are fully set.
     */
    static final long[] jjbitVec2 = { 0x0L, 0x0L, 0xffffffffffffffffL,
            0xffffffffffffffffL };

    /**
     * Tests whether a character of 128 or more is in the single wide character class the NFA uses.
     * Characters 128-255 are looked up by low byte in jjbitVec2, and all others by high byte in
     * jjbitVec0. With these tables every such character passes, so states 2, 14, 47, 96, 105 and
     * 111 accept any non-ASCII character.
     */
    private static final boolean jjCanMove_0(
            final int hiByte,
            final int i1,
            final int i2,
            final long l1,
            final long l2)
    {
        switch (hiByte) {
            case 0:
                // A high byte of 0 means 128-255 here, so i2 is 2 or 3 and l2 holds the bit for
                // the low six bits.
                return (jjbitVec2[i2] & l2) != 0L;
            default:
                if ((jjbitVec0[i1] & l1) != 0L) {
                    return true;
                }
                return false;
        }
    }

    /**
     * Always 0 in practice. It is reported in TokenMgrError messages.
     */
    static int curLexState = 0;

    /**
     * The state that ReInit restores.
     */
    static int defaultLexState = 0;

    /**
     * Write index into jjstateSet for the states reached on the next character. jjMoveNfa_0 starts
     * it at 114 and then alternates it between the two halves.
     */
    static int jjnewStateCnt;

    /**
     * Stamp of the current NFA step, compared with jjrounds. It begins at 0 with all stamps 0, and
     * the first increment in jjMoveNfa_0 makes it 1, which differs from every stamp.
     */
    static int jjround;

    /**
     * Index of the last character of the best match so far, counted from the first character of
     * the token.
     */
    static int jjmatchedPos;

    /**
     * Kind of the best match so far, or 0x7fffffff for none. Both the literal methods and the NFA
     * write it, and getNextToken reads it.
     */
    static int jjmatchedKind;

    /**
     * Called when the literal methods can go no further after pos + 1 characters. active0 and
     * active1 hold the literals still possible: bit k of active0 is kind k, and bit k of active1
     * is kind 64 + k. The method decides whether the prefix read so far can count as kind 101,
     * records that where allowed, and returns the NFA state from which to continue, or -1 when
     * none applies. Branches that return a state without touching jjmatchedKind cover literals
     * that already ended here and were recorded, so the NFA can only lengthen them.
     */
    private static final int jjStopStringLiteralDfa_0(
            final int pos,
            final long active0,
            final long active1)
    {
        switch (pos)
        {
            case 0:
                // After a first letter that begins many keywords, the prefix becomes kind 101 at
                // position 0 and continues from state 53, the state in which every run of kind 101
                // loops.
                if ((active0 & 0xc26d9dfaefef8ec0L) != 0L
                        || (active1 & 0x1e004fdL) != 0L)
                {
                    jjmatchedKind = 101;
                    return 53;
                }
                // Only ':' leaves kind 81 ("::=") active here. A lone ':' becomes kind 4, and with
                // -1 nothing extends it. For ": " the space is read, this branch fires, the NFA
                // returns 2, and getNextToken backs up one character.
                if ((active1 & 0x20000L) != 0L)
                {
                    jjmatchedKind = 4;
                    return -1;
                }
                // 0x20400000000 is bits 34 and 41, VARIABLES and VARIATION. The prefix counts as
                // kind 101, and state 29 also follows the spelled path toward kind 83.
                if ((active0 & 0x20400000000L) != 0L)
                {
                    jjmatchedKind = 101;
                    return 29;
                }
                // BITS (bit 12) and BEGIN (active1 bit 9, kind 73) start with 'B'. State 11
                // continues kind 101 and, on 'I', heads toward kind 13.
                if ((active0 & 0x1000L) != 0L
                        || (active1 & 0x200L) != 0L)
                {
                    jjmatchedKind = 101;
                    return 11;
                }
                // Kind 98 ('-') was recorded when the first character was read. State 46 looks for
                // the second '-' that opens kind 90.
                if ((active1 & 0x400000000L) != 0L)
                {
                    return 46;
                }
                // After 'S', with one of STATUS, SUPPORTS, SEQUENCE, SIZE or SYNTAX still
                // possible, state 94 continues kind 101. It also leads through 'M' toward kind 82
                // and through 'E' toward kind 56.
                if ((active0 & 0x80000010100000L) != 0L
                        || (active1 & 0x102L) != 0L)
                {
                    jjmatchedKind = 101;
                    return 94;
                }
                // After 'O', state 67 continues kind 101 and also branches: 'B' leads toward kind
                // 58 and 'C' toward kind 5.
                if ((active0 & 0x3812400000004000L) != 0L)
                {
                    jjmatchedKind = 101;
                    return 67;
                }
                // 0x200100000100 is bits 8, 32 and 45, that is TimeTicks, TRAP-TYPE and
                // TEXTUAL-CONVENTION. State 42 continues kind 101 and, on 'Y', heads toward kind
                // 84.
                if ((active0 & 0x200100000100L) != 0L)
                {
                    jjmatchedKind = 101;
                    return 42;
                }
                // No usable prefix: the NFA gets no start state.
                return -1;
            case 1:
                // After "::" with no '=', the match falls back to a single ':' of kind 4 at
                // position 0 if nothing else is recorded. For "::x" the NFA returns 3, so
                // getNextToken backs up two characters and the second ':' starts the next token.
                if ((active1 & 0x20000L) != 0L)
                {
                    if (jjmatchedPos == 0)
                    {
                        jjmatchedKind = 4;
                        jjmatchedPos = 0;
                    }
                    return -1;
                }
                // 0x3810400000000000 is bits 46, 52, 59, 60 and 61: OBJECT-IDENTITY, OBJECT-TYPE,
                // OBJECT-GROUP, OBJECTS and OBJECT. State 82 tracks "OB" on the way to "OBJECT
                // IDENTIFIER".
                if ((active0 & 0x3810400000000000L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 1;
                    return 82;
                }
                // Any other two-character keyword prefix becomes kind 101 ending at position 1.
                if ((active0 & 0xc26fbdfbffffcfc0L) != 0L
                        || (active1 & 0x1e007ffL) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 1;
                    return 53;
                }
                // "BI" still fits BITS. State 3 continues kind 101 and looks for 'T' toward kind
                // 13.
                if ((active0 & 0x1000L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 1;
                    return 3;
                }
                // "VA", from VARIABLES or VARIATION, continues at state 28, which follows 'L'
                // toward kind 83.
                if ((active0 & 0x20400000000L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 1;
                    return 28;
                }
                // Bit 55, SEQUENCE, is the only candidate left, and state 93 follows 'Q' toward
                // kind 56.
                if ((active0 & 0x80000000000000L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 1;
                    return 93;
                }
                return -1;
            case 2:
                // 0x3a00000 is bits 21, 23, 24 and 25: MAX-ACCESS, MIN-ACCESS, MAX and MIN. The
                // third letter already recorded MAX or MIN as kind 24 or 25, so state 53 can only
                // replace that with a longer kind 101.
                if ((active0 & 0x3a00000L) != 0L
                        || (active1 & 0x400L) != 0L)
                {
                    return 53;
                }
                // The same fallback to a single ':' as at position 1.
                if ((active1 & 0x20000L) != 0L)
                {
                    if (jjmatchedPos == 0)
                    {
                        jjmatchedKind = 4;
                        jjmatchedPos = 0;
                    }
                    return -1;
                }
                // "SEQ" continues at state 92. Kind 101 is recorded at position 2 unless a match
                // ending at position 2 was already recorded.
                if ((active0 & 0x80000000000000L) != 0L)
                {
                    if (jjmatchedPos != 2)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 2;
                    }
                    return 92;
                }
                // Three letters toward an OBJECT keyword; state 81 expects 'E'.
                if ((active0 & 0x3810400000000000L) != 0L)
                {
                    if (jjmatchedPos != 2)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 2;
                    }
                    return 81;
                }
                // The remaining three-character prefixes continue as kind 101 from state 53,
                // keeping any literal that already ends at position 2.
                if ((active0 & 0xc26fbffffc5fcfc0L) != 0L
                        || (active1 & 0x1e003ffL) != 0L)
                {
                    if (jjmatchedPos != 2)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 2;
                    }
                    return 53;
                }
                // "BIT" with BITS ruled out. It becomes kind 101 ending at position 2, and the NFA
                // resumes at state 114. That state lengthens the word or, on a separator in its
                // mask, moves to states 4 and 10. If "STRING" follows, the whole text becomes kind
                // 13; otherwise getNextToken backs up to "BIT".
                if ((active0 & 0x1000L) != 0L)
                {
                    if (jjmatchedPos != 2)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 2;
                    }
                    return 114;
                }
                return -1;
            case 3:
                // BITS (bit 12) and active1 0x12, SIZE and FROM (kinds 65 and 68), end at the
                // fourth character and were recorded when it was read. State 53 can only lengthen
                // them.
                if ((active0 & 0x1000L) != 0L
                        || (active1 & 0x12L) != 0L)
                {
                    return 53;
                }
                // "OBJE" continues at state 80, which expects 'C'.
                if ((active0 & 0x3810400000000000L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 3;
                    return 80;
                }
                // "SEQU" continues at state 91, which expects 'E'.
                if ((active0 & 0x80000000000000L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 3;
                    return 91;
                }
                // The remaining four-character prefixes become kind 101 at position 3.
                if ((active0 & 0xc26fbffffcffcfc0L) != 0L
                        || (active1 & 0x1e003edL) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 3;
                    return 53;
                }
                return -1;
            case 4:
                // 0x8000000080060000 is bits 63, 31, 17 and 18, and active1 0x221 is bits 0, 5 and
                // 9. Together these are UNITS, GROUP, Gauge32, Gauge, INDEX, MACRO and BEGIN. All
                // of them end here or share a recorded five-letter prefix, as Gauge32 does with
                // Gauge (kind 18).
                if ((active0 & 0x8000000080060000L) != 0L
                        || (active1 & 0x221L) != 0L)
                {
                    return 53;
                }
                // The remaining five-character prefixes become kind 101 at position 4, unless a
                // literal ending there was already recorded.
                if ((active0 & 0x426fbfff7cf9cfc0L) != 0L
                        || (active1 & 0x1e001ccL) != 0L)
                {
                    if (jjmatchedPos != 4)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 4;
                    }
                    return 53;
                }
                // "SEQUE" continues at state 90, which expects 'N'.
                if ((active0 & 0x80000000000000L) != 0L)
                {
                    if (jjmatchedPos != 4)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 4;
                    }
                    return 90;
                }
                // "OBJEC" continues at state 68, which expects 'T' and then a separator.
                if ((active0 & 0x3810400000000000L) != 0L)
                {
                    if (jjmatchedPos != 4)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 4;
                    }
                    return 68;
                }
                return -1;
            case 5:
                // 0x200840000504000 is bits 57, 47, 42, 22, 20 and 14, and active1 0x1c0 is kinds
                // 70-72. Together these are CHOICE, DEFVAL, ACCESS, STATUS, Opaque and SYNTAX,
                // plus the MODULE keywords whose first six letters spell MODULE (kind 71). Each of
                // them ended or was recorded at this position.
                if ((active0 & 0x200840000504000L) != 0L
                        || (active1 & 0x1c0L) != 0L)
                {
                    return 53;
                }
                // OBJECT was recorded as kind 61 when its 'T' was read. State 115 keeps it unless
                // the word grows, and on a separator begins the path toward "IDENTIFIER". For
                // "OBJECT IDENTIFIER" the NFA ends on kind 58, whose image is the whole text read,
                // separators included.
                if ((active0 & 0x3810400000000000L) != 0L)
                {
                    return 115;
                }
                // "SEQUEN" continues at state 89, which expects 'C'.
                if ((active0 & 0x80000000000000L) != 0L)
                {
                    if (jjmatchedPos != 5)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 5;
                    }
                    return 89;
                }
                // The remaining six-character prefixes become kind 101 at position 5.
                if ((active0 & 0x406f3bff7cab8fc0L) != 0L
                        || (active1 & 0x1e0000cL) != 0L)
                {
                    if (jjmatchedPos != 5)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 5;
                    }
                    return 53;
                }
                return -1;
            case 6:
                // 0x10400800000b0c00 is bits 60, 54, 43, 16, 17, 19, 10 and 11: OBJECTS, IMPORTS,
                // IMPLIED, INTEGER and Gauge32. Counter, Counter32 and Counter64 are included
                // because they share the seven letters of Counter, which was recorded at its 'r'.
                if ((active0 & 0x10400800000b0c00L) != 0L)
                {
                    return 53;
                }
                // The remaining seven-character prefixes become kind 101 at position 6, unless a
                // literal already ended there.
                if ((active0 & 0x483ff3ff7ca083c0L) != 0L
                        || (active1 & 0x1e0004cL) != 0L)
                {
                    if (jjmatchedPos != 6)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 6;
                    }
                    return 53;
                }
                // "SEQUENC" continues at state 85, which expects 'E'.
                if ((active0 & 0x80000000000000L) != 0L)
                {
                    if (jjmatchedPos != 6)
                    {
                        jjmatchedKind = 101;
                        jjmatchedPos = 6;
                    }
                    return 85;
                }
                return -1;
            case 7:
                // 0x28000030000000 is bits 53, 51, 29 and 28, and active1 0x4 is kind 66. These
                // are IMPLICIT, REVISION, INCLUDES, SUPPORTS and AUGMENTS, eight-character
                // literals that are already recorded.
                if ((active0 & 0x28000030000000L) != 0L
                        || (active1 & 0x4L) != 0L)
                {
                    return 53;
                }
                // SEQUENCE (kind 55) was recorded with 116 as its start state. State 116 lengthens
                // the word or, on a separator, looks for "OF" and kind 56.
                if ((active0 & 0x80000000000000L) != 0L)
                {
                    return 116;
                }
                // The remaining eight-character prefixes become kind 101 at position 7.
                if ((active0 & 0x4817f3ff4ca08fc0L) != 0L
                        || (active1 & 0x1e00048L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 7;
                    return 53;
                }
                return -1;
            case 8:
                // 0x120500008d40 is bits 6, 8, 10, 11, 15, 32, 34, 41 and 44, and active1 0x400000
                // is kind 86. These are IpAddress, TimeTicks, Counter32, Counter64, Integer32,
                // TRAP-TYPE, VARIABLES, VARIATION, REFERENCE and UNIVERSAL, all nine characters
                // long.
                if ((active0 & 0x120500008d40L) != 0L
                        || (active1 & 0x400000L) != 0L)
                {
                    return 53;
                }
                // The remaining nine-character prefixes become kind 101 at position 8.
                if ((active0 & 0x4817e1fa4ca00280L) != 0L
                        || (active1 & 0x1a00048L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 8;
                    return 53;
                }
                return -1;
            case 9:
                // 0x200a00200 is bits 9, 21, 23 and 33, and active1 0x1800000 is kinds 87 and 88.
                // These are Unsigned32, MAX-ACCESS, MIN-ACCESS, ENTERPRISE, NsapAddres and
                // UInteger32.
                if ((active0 & 0x200a00200L) != 0L
                        || (active1 & 0x1800000L) != 0L)
                {
                    return 53;
                }
                // The remaining ten-character prefixes become kind 101 at position 9.
                if ((active0 & 0x4817e1f84c000080L) != 0L
                        || (active1 & 0x200048L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 9;
                    return 53;
                }
                return -1;
            case 10:
                // Bits 52 and 35 together with active1 kinds 67 and 85 give the eleven-character
                // literals OBJECT-TYPE, DEFINITIONS, DESCRIPTION and APPLICATION.
                if ((active0 & 0x10000800000000L) != 0L
                        || (active1 & 0x200008L) != 0L)
                {
                    return 53;
                }
                // Longer keywords still in progress are kind 101 at position 10.
                if ((active0 & 0x4807e1f04c000080L) != 0L
                        || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 10;
                    return 53;
                }
                return -1;
            case 11:
                // 0x4807010000000000 is bits 62, 59, 48, 49, 50 and 40: DISPLAY-HINT,
                // OBJECT-GROUP, LAST-UPDATED, ORGANIZATION, CONTACT-INFO and WRITE-SYNTAX.
                if ((active0 & 0x4807010000000000L) != 0L)
                {
                    return 53;
                }
                // Longer keywords still in progress are kind 101 at position 11.
                if ((active0 & 0xe0f04c000080L) != 0L
                        || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 11;
                    return 53;
                }
                return -1;
            case 12:
                // NOTIFICATIONS (bit 38) is the only literal that ends at the thirteenth
                // character.
                if ((active0 & 0x4000000000L) != 0L)
                {
                    return 53;
                }
                // Longer keywords still in progress are kind 101 at position 12.
                if ((active0 & 0xe0b04c000080L) != 0L
                        || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 12;
                    return 53;
                }
                return -1;
            case 13:
                // NetworkAddress (bit 7) ends at the fourteenth character.
                if ((active0 & 0x80L) != 0L)
                {
                    return 53;
                }
                // Longer keywords still in progress are kind 101 at position 13.
                if ((active0 & 0xe0b04c000000L) != 0L
                        || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 13;
                    return 53;
                }
                return -1;
            case 14:
                // 0xc00008000000 is bits 27, 46 and 47: PRODUCT-RELEASE, OBJECT-IDENTITY and
                // MODULE-IDENTITY, each fifteen characters long.
                if ((active0 & 0xc00008000000L) != 0L)
                {
                    return 53;
                }
                // Longer keywords still in progress are kind 101 at position 14.
                if ((active0 & 0x20b044000000L) != 0L
                        || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 14;
                    return 53;
                }
                return -1;
            case 15:
                // MANDATORY-GROUPS (bit 39) ends at the sixteenth character.
                if ((active0 & 0x8000000000L) != 0L)
                {
                    return 53;
                }
                if ((active0 & 0x203044000000L) != 0L
                        || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 15;
                    return 53;
                }
                return -1;
            case 16:
                // Bits 30 and 36 together with active1 kind 70 are CREATION-REQUIRES,
                // NOTIFICATION-TYPE and MODULE-COMPLIANCE, all seventeen characters long.
                if ((active0 & 0x1040000000L) != 0L
                        || (active1 & 0x40L) != 0L)
                {
                    return 53;
                }
                // AGENT-CAPABILITIES, NOTIFICATION-GROUP and TEXTUAL-CONVENTION are each one
                // character short, so the prefix counts as kind 101 at position 16.
                if ((active0 & 0x202004000000L) != 0L)
                {
                    jjmatchedKind = 101;
                    jjmatchedPos = 16;
                    return 53;
                }
                return -1;
            // No literal is longer than eighteen characters, so there is nothing to resume.
            default:
                return -1;
        }
    }

    /**
     * Passes control from the literal methods to the NFA. The state chosen for the first pos + 1
     * characters processes curChar, which sits at index pos + 1. A -1 state adds no successors, so
     * jjMoveNfa_0 returns pos + 2, the number of characters read, and getNextToken backs up to
     * whatever was recorded.
     */
    private static final int jjStartNfa_0(
            final int pos,
            final long active0,
            final long active1)
    {
        return jjMoveNfa_0(
                jjStopStringLiteralDfa_0(pos, active0, active1),
                pos + 1);
    }

    /**
     * Records a literal completed at pos, then reads one more character and lets the NFA continue
     * from the given state, so that a longer word can win. At end of input the literal stands and
     * pos + 1, its length, is returned. For "SIZE" the kind 65 match is kept unless state 53
     * accepts the character after the 'E'.
     */
    private static final int jjStartNfaWithStates_0(
            final int pos,
            final int kind,
            final int state)
    {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            return pos + 1;
        }
        return jjMoveNfa_0(state, pos + 1);
    }

    /**
     * Runs the NFA from startState with curChar already holding the character at index curPos.
     * Each step takes states from one half of jjstateSet, tests each against curChar and writes
     * successors into the other half. A passing test proposes a kind, and the lowest kind proposed
     * in a step is recorded with curPos as the new jjmatchedPos. Stepping stops when no successor
     * was added or the input ends, and the return value is the number of characters read.
     */
    private static final int jjMoveNfa_0(
            final int startState,
            int curPos)
    {
        // The current states are read from index i - 1 down to startsAt.
        int startsAt = 0;
        // On the first step, successors are written from index 114 upward, into the half not being
        // read.
        jjnewStateCnt = 114;
        int i = 1;
        // The single start state occupies slot 0, so with i = 1 and startsAt = 0 the first step
        // reads exactly that state.
        jjstateSet[0] = startState;
        // Best kind of the current step. The "if (kind > n)" tests below keep the smallest, so
        // when state 2 accepts a character in both its kind 89 and kind 76 branches (both use mask
        // 0x3ff000000000000), kind 76 is recorded.
        int kind = 0x7fffffff;
        for (;;)
        {
            // jjround marks which states were added in this step. Resetting just before it would
            // reach 0x7fffffff stops it from overflowing and stops old stamps from matching.
            if (++jjround == 0x7fffffff)
            {
                ReInitRounds();
            }
            // Characters 0-63 test each mask directly with bit curChar, characters 64-127 use the
            // low six bits, and anything larger goes through jjCanMove_0.
            if (curChar < 64)
            {
                // l has only bit curChar set, so "mask & l" asks whether the character belongs to
                // the mask's set.
                long l = 1L << curChar;
                do
                {
                    switch (jjstateSet[--i])
                    {
                        // State 0 repeats on its mask and proposes kind 2, which getNextToken
                        // discards.
                        case 0:
                            if ((0x100003600L & l) != 0L)
                            {
                                if (kind > 2)
                                {
                                    kind = 2;
                                }
                                jjCheckNAdd(0);
                            }
                            break;
                        // State 1 repeats in the same way for kind 3, which is also discarded.
                        case 1:
                            if ((0xffffc9ffL & l) != 0L)
                            {
                                if (kind > 3)
                                {
                                    kind = 3;
                                }
                                jjCheckNAdd(1);
                            }
                            break;
                        // State 2 starts every token whose first character begins no literal. In
                        // this first chain the first branch that fits wins: kind 3 into state 1,
                        // kind 4 as a single character with no successor, kind 89 into state 45,
                        // kind 2 into state 0, or '-' (45) into state 46.
                        case 2:
                            if ((0xffffc9ffL & l) != 0L)
                            {
                                if (kind > 3)
                                {
                                    kind = 3;
                                }
                                jjCheckNAdd(1);
                            }
                            else if ((0xf4008cfe00000000L & l) != 0L)
                            {
                                if (kind > 4)
                                {
                                    kind = 4;
                                }
                            }
                            else if ((0x3ff000000000000L & l) != 0L)
                            {
                                if (kind > 89)
                                {
                                    kind = 89;
                                }
                                jjCheckNAdd(45);
                            }
                            else if ((0x100003600L & l) != 0L)
                            {
                                if (kind > 2)
                                {
                                    kind = 2;
                                }
                                jjCheckNAdd(0);
                            }
                            else if (curChar == 45)
                            {
                                jjstateSet[jjnewStateCnt++] = 46;
                            }
                            // This second chain runs whatever the first chose. A character of mask
                            // 0x3ff000000000000 also starts kind 76 in state 16. A single quote
                            // (39) opens the four quoted forms through jjnextStates 0-7, and a
                            // double quote (34) opens kind 75 in states 14 and 15.
                            if ((0x3ff000000000000L & l) != 0L)
                            {
                                if (kind > 76)
                                {
                                    kind = 76;
                                }
                                jjCheckNAdd(16);
                            }
                            else if (curChar == 39)
                            {
                                jjCheckNAddStates(0, 7);
                            }
                            else if (curChar == 34)
                            {
                                jjCheckNAddTwoStates(14, 15);
                            }
                            break;
                        // State 3 follows "BI". In this range it continues kind 101 through state
                        // 53.
                        case 3:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        // State 4 follows "BIT". A character of its mask keeps state 4 and adds
                        // state 10, so any run of separators may come before "STRING".
                        case 4:
                            if ((0x100000200L & l) != 0L)
                            {
                                jjCheckNAddTwoStates(4, 10);
                            }
                            break;
                        // States 11, 28, 29, 42, 67, 68 and 80-94 all continue kind 101 here in
                        // the same way: mask 0x3ff200000000000 proposes kind 101 and moves to
                        // state 53.
                        case 11:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 13:
                            if (curChar == 34)
                            {
                                jjCheckNAddTwoStates(14, 15);
                            }
                            break;
                        // State 14 is inside double quotes. Each character its mask admits keeps
                        // state 14 and the closing state 15 live, so the closing quote is tried
                        // after every character.
                        case 14:
                            if ((0xfffffffbffffffffL & l) != 0L)
                            {
                                jjCheckNAddTwoStates(14, 15);
                            }
                            break;
                        // State 15 proposes kind 75 on the closing double quote (34).
                        case 15:
                            if (curChar == 34
                                    && kind > 75)
                            {
                                kind = 75;
                            }
                            break;
                        // State 16 repeats on the same mask that started kind 76, so kind 76 takes
                        // the longest run of those characters.
                        case 16:
                            if ((0x3ff000000000000L & l) != 0L)
                            {
                                if (kind > 76)
                                {
                                    kind = 76;
                                }
                                jjCheckNAdd(16);
                            }
                            break;
                        // State 18 follows "VALUE". A character of its mask adds state 18 again
                        // and state 26, which spells "NOTATION".
                        case 18:
                            if ((0x100000600L & l) != 0L)
                            {
                                jjAddStates(8, 9);
                            }
                            break;
                        case 28:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 29:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        // State 32 follows "TYPE" in the same way, adding itself and state 40 for
                        // "NOTATION".
                        case 32:
                            if ((0x100000600L & l) != 0L)
                            {
                                jjAddStates(10, 11);
                            }
                            break;
                        case 42:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 44:
                            if ((0x3ff000000000000L & l) != 0L)
                            {
                                if (kind > 89)
                                {
                                    kind = 89;
                                }
                                jjCheckNAdd(45);
                            }
                            break;
                        // State 45 carries kind 89 forward through mask 0x3ff200000000000 here and
                        // through its letter mask in the 64-127 branch.
                        case 45:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 89)
                                {
                                    kind = 89;
                                }
                                jjCheckNAdd(45);
                            }
                            break;
                        // State 46 follows a first '-'. A second '-' (45) adds states 47, 48 and
                        // 50, whose run ends in kind 90.
                        case 46:
                            if (curChar == 45)
                            {
                                jjCheckNAddStates(12, 14);
                            }
                            break;
                        // State 47 admits any character of its mask and keeps states 47, 48 and 50
                        // live. The run goes on until state 48's mask, or the 13-then-10 pair
                        // through states 50 and 49, closes it.
                        case 47:
                            if ((0xffffffffffffdbffL & l) != 0L)
                            {
                                jjCheckNAddStates(12, 14);
                            }
                            break;
                        // State 48 proposes kind 90 on a character of mask 0x2400, and that
                        // character becomes part of the token.
                        case 48:
                            if ((0x2400L & l) != 0L
                                    && kind > 90)
                            {
                                kind = 90;
                            }
                            break;
                        // State 49 accepts a 10 after the 13 seen by state 50, so a two-character
                        // line ending can end kind 90 as well.
                        case 49:
                            if (curChar == 10
                                    && kind > 90)
                            {
                                kind = 90;
                            }
                            break;
                        // State 50 waits for a 13 and then hands over to state 49 for the
                        // following 10.
                        case 50:
                            if (curChar == 13)
                            {
                                jjstateSet[jjnewStateCnt++] = 49;
                            }
                            break;
                        case 51:
                            if (curChar == 45)
                            {
                                jjstateSet[jjnewStateCnt++] = 46;
                            }
                            break;
                        // State 53 is the kind 101 loop. State 85 shares this test; it differs
                        // only in the letter branch, where 'E' leads on toward "SEQUENCE OF".
                        case 53:
                        case 85:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        // State 55 repeats for kind 102 by writing itself directly, without the
                        // stamp check.
                        case 55:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 102)
                                {
                                    kind = 102;
                                }
                                jjstateSet[jjnewStateCnt++] = 55;
                            }
                            break;
                        // State 58 follows "OCTET". A character of its mask repeats it and adds
                        // state 64, which starts "STRING" for kind 5.
                        case 58:
                            if ((0x100000200L & l) != 0L)
                            {
                                jjAddStates(15, 16);
                            }
                            break;
                        case 67:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 68:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        // State 69 follows "OBJECT". A character of its mask repeats it and keeps
                        // state 79 live for the 'I' of "IDENTIFIER".
                        case 69:
                            if ((0x100000200L & l) != 0L)
                            {
                                jjCheckNAddTwoStates(69, 79);
                            }
                            break;
                        case 80:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 81:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 82:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        // State 86 follows "SEQUENCE". A character of its mask repeats it and
                        // keeps state 88 live for the 'O' of "OF".
                        case 86:
                            if ((0x100000200L & l) != 0L)
                            {
                                jjCheckNAddTwoStates(86, 88);
                            }
                            break;
                        case 89:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 90:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 91:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 92:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 93:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 94:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        // State 96 admits any character its mask allows and keeps states 96, 97
                        // and 99 live. The kind 82 run therefore lasts until state 97, or the pair
                        // through states 99 and 98, closes it.
                        case 96:
                            if ((0xffffffffffffdbffL & l) != 0L)
                            {
                                jjAddStates(17, 19);
                            }
                            break;
                        // State 97 proposes kind 82 on a character of mask 0x2400.
                        case 97:
                            if ((0x2400L & l) != 0L
                                    && kind > 82)
                            {
                                kind = 82;
                            }
                            break;
                        // State 98 accepts the 10 after a 13 for kind 82.
                        case 98:
                            if (curChar == 10
                                    && kind > 82)
                            {
                                kind = 82;
                            }
                            break;
                        // State 99 expects a 13 and then hands over to state 98.
                        case 99:
                            if (curChar == 13)
                            {
                                jjstateSet[jjnewStateCnt++] = 98;
                            }
                            break;
                        case 101:
                            if (curChar == 39)
                            {
                                jjCheckNAddStates(0, 7);
                            }
                            break;
                        // State 102 repeats on this mask and, in the letter branch, on mask
                        // 0x7e0000007e, keeping the closing-quote state 103 live.
                        case 102:
                            if ((0x3ff000000000000L & l) != 0L)
                            {
                                jjCheckNAddTwoStates(102, 103);
                            }
                            break;
                        // State 103 needs the closing quote (39), after which state 104 checks one
                        // suffix character for kind 77. State 107 uses the same suffix mask for
                        // kind 78. When the quoted text fits both the narrow body of 102 and the
                        // broad body of 105, both propose a kind and the lower one, 77, wins.
                        case 103:
                            if (curChar == 39)
                            {
                                jjstateSet[jjnewStateCnt++] = 104;
                            }
                            break;
                        // State 105 carries the broad body of the second quoted form, whose
                        // closing quote leads through state 107 to kind 78.
                        case 105:
                            if ((0xffffff7fffffdbffL & l) != 0L)
                            {
                                jjCheckNAddTwoStates(105, 106);
                            }
                            break;
                        case 106:
                            if (curChar == 39)
                            {
                                jjstateSet[jjnewStateCnt++] = 107;
                            }
                            break;
                        // State 108 has the narrowest body mask and no letter branch. Its form
                        // closes through states 109 and 110 into kind 79.
                        case 108:
                            if ((0x3000000000000L & l) != 0L)
                            {
                                jjCheckNAddTwoStates(108, 109);
                            }
                            break;
                        case 109:
                            if (curChar == 39)
                            {
                                jjstateSet[jjnewStateCnt++] = 110;
                            }
                            break;
                        // State 111 accepts the same body as state 105, but its closing quote
                        // leads through state 113 to kind 80. Whether kind 78 or kind 80 results
                        // therefore depends only on the suffix character after the quote.
                        case 111:
                            if ((0xffffff7fffffdbffL & l) != 0L)
                            {
                                jjCheckNAddTwoStates(111, 112);
                            }
                            break;
                        case 112:
                            if (curChar == 39)
                            {
                                jjstateSet[jjnewStateCnt++] = 113;
                            }
                            break;
                        // State 114 is used only as a start state, after "BIT". It continues kind
                        // 101 or, on a separator, moves to states 4 and 10 to look for "STRING".
                        case 114:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            else if ((0x100000200L & l) != 0L)
                            {
                                jjCheckNAddTwoStates(4, 10);
                            }
                            break;
                        // State 115 is the start state after "OBJECT". On a separator it moves to
                        // states 69 and 79 toward "IDENTIFIER".
                        case 115:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            else if ((0x100000200L & l) != 0L)
                            {
                                jjCheckNAddTwoStates(69, 79);
                            }
                            break;
                        // State 116 is the start state after "SEQUENCE". On a separator it moves
                        // to states 86 and 88 to look for "OF".
                        case 116:
                            if ((0x3ff200000000000L & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            else if ((0x100000200L & l) != 0L)
                            {
                                jjCheckNAddTwoStates(86, 88);
                            }
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            else if (curChar < 128)
            {
                // For characters 64-127 the bit comes from the low six bits, so each mask in this
                // branch covers the codes 64 + bit.
                long l = 1L << (curChar & 077);
                do
                {
                    switch (jjstateSet[--i])
                    {
                        // For a letter-range first character, state 2 starts kind 102 in state 55
                        // or kind 101 in state 53, depending on which mask contains the character.
                        // Failing both, it gives kind 4, or starts kind 89 on '_' (95).
                        case 2:
                            if ((0x7fffffe00000000L & l) != 0L)
                            {
                                if (kind > 102)
                                {
                                    kind = 102;
                                }
                                jjCheckNAdd(55);
                            }
                            else if ((0x7fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            else if ((0xc000000178000001L & l) != 0L)
                            {
                                if (kind > 4)
                                {
                                    kind = 4;
                                }
                            }
                            else if (curChar == 95)
                            {
                                if (kind > 89)
                                {
                                    kind = 89;
                                }
                                jjCheckNAdd(45);
                            }
                            // Separately, the first letter can also open a spelled multi-word
                            // path. 'S' opens the kind 82 line and "SEQUENCE OF", 'O' opens "OCTET
                            // STRING" and "OBJECT IDENTIFIER", 'T' opens "TYPE NOTATION", 'V'
                            // opens "VALUE NOTATION" and 'B' opens "BIT STRING".
                            if (curChar == 83)
                            {
                                jjAddStates(20, 21);
                            }
                            else if (curChar == 79)
                            {
                                jjAddStates(22, 23);
                            }
                            else if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 42;
                            }
                            else if (curChar == 86)
                            {
                                jjstateSet[jjnewStateCnt++] = 29;
                            }
                            else if (curChar == 66)
                            {
                                jjstateSet[jjnewStateCnt++] = 11;
                            }
                            break;
                        // State 3 continues kind 101, and on 'T' (84) moves to state 4 to finish
                        // "BIT".
                        case 3:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 4;
                            }
                            break;
                        // States 10 down to 5 spell "STRING": 10 expects 'S', 9 'T', 8 'R', 7 'I'
                        // and 6 'N', and state 5 proposes kind 13 on 'G'.
                        case 5:
                            if (curChar == 71
                                    && kind > 13)
                            {
                                kind = 13;
                            }
                            break;
                        case 6:
                            if (curChar == 78)
                            {
                                jjstateSet[jjnewStateCnt++] = 5;
                            }
                            break;
                        case 7:
                            if (curChar == 73)
                            {
                                jjstateSet[jjnewStateCnt++] = 6;
                            }
                            break;
                        case 8:
                            if (curChar == 82)
                            {
                                jjstateSet[jjnewStateCnt++] = 7;
                            }
                            break;
                        case 9:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 8;
                            }
                            break;
                        // State 10 is where the separator loop of state 4 hands over to the
                        // spelling of "STRING".
                        case 10:
                            if (curChar == 83)
                            {
                                jjstateSet[jjnewStateCnt++] = 9;
                            }
                            break;
                        // State 11 follows 'B'. It continues kind 101, and 'I' moves it to state
                        // 3.
                        case 11:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 73)
                            {
                                jjstateSet[jjnewStateCnt++] = 3;
                            }
                            break;
                        case 12:
                            if (curChar == 66)
                            {
                                jjstateSet[jjnewStateCnt++] = 11;
                            }
                            break;
                        // Inside double quotes, every character from 64 to 127 keeps states 14 and
                        // 15 live.
                        case 14:
                            jjAddStates(24, 25);
                            break;
                        // State 17 follows "VALU", and on 'E' reaches state 18, the separator
                        // loop.
                        case 17:
                            if (curChar == 69)
                            {
                                jjstateSet[jjnewStateCnt++] = 18;
                            }
                            break;
                        // States 26 down to 19 spell "NOTATION" for kind 83: 26 expects 'N', 25
                        // 'O', 24 'T', 23 'A', 22 'T', 21 'I' and 20 'O', and state 19 proposes
                        // kind 83 on the last 'N'.
                        case 19:
                            if (curChar == 78
                                    && kind > 83)
                            {
                                kind = 83;
                            }
                            break;
                        case 20:
                            if (curChar == 79)
                            {
                                jjstateSet[jjnewStateCnt++] = 19;
                            }
                            break;
                        case 21:
                            if (curChar == 73)
                            {
                                jjstateSet[jjnewStateCnt++] = 20;
                            }
                            break;
                        case 22:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 21;
                            }
                            break;
                        case 23:
                            if (curChar == 65)
                            {
                                jjstateSet[jjnewStateCnt++] = 22;
                            }
                            break;
                        case 24:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 23;
                            }
                            break;
                        case 25:
                            if (curChar == 79)
                            {
                                jjstateSet[jjnewStateCnt++] = 24;
                            }
                            break;
                        case 26:
                            if (curChar == 78)
                            {
                                jjstateSet[jjnewStateCnt++] = 25;
                            }
                            break;
                        case 27:
                            if (curChar == 85)
                            {
                                jjstateSet[jjnewStateCnt++] = 17;
                            }
                            break;
                        // State 28 follows "VA". It continues kind 101, and 'L' moves it to state
                        // 27, which expects 'U'.
                        case 28:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 76)
                            {
                                jjstateSet[jjnewStateCnt++] = 27;
                            }
                            break;
                        // State 29 follows 'V'. It continues kind 101, and 'A' moves it to state
                        // 28.
                        case 29:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 65)
                            {
                                jjstateSet[jjnewStateCnt++] = 28;
                            }
                            break;
                        case 30:
                            if (curChar == 86)
                            {
                                jjstateSet[jjnewStateCnt++] = 29;
                            }
                            break;
                        // State 31 follows "TYP", and on 'E' reaches the separator loop in state
                        // 32.
                        case 31:
                            if (curChar == 69)
                            {
                                jjstateSet[jjnewStateCnt++] = 32;
                            }
                            break;
                        // States 40 down to 33 spell "NOTATION" again, this time for kind 84, with
                        // state 33 accepting on the final 'N'.
                        case 33:
                            if (curChar == 78
                                    && kind > 84)
                            {
                                kind = 84;
                            }
                            break;
                        case 34:
                            if (curChar == 79)
                            {
                                jjstateSet[jjnewStateCnt++] = 33;
                            }
                            break;
                        case 35:
                            if (curChar == 73)
                            {
                                jjstateSet[jjnewStateCnt++] = 34;
                            }
                            break;
                        case 36:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 35;
                            }
                            break;
                        case 37:
                            if (curChar == 65)
                            {
                                jjstateSet[jjnewStateCnt++] = 36;
                            }
                            break;
                        case 38:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 37;
                            }
                            break;
                        case 39:
                            if (curChar == 79)
                            {
                                jjstateSet[jjnewStateCnt++] = 38;
                            }
                            break;
                        case 40:
                            if (curChar == 78)
                            {
                                jjstateSet[jjnewStateCnt++] = 39;
                            }
                            break;
                        // State 41 follows "TY" and expects 'P'.
                        case 41:
                            if (curChar == 80)
                            {
                                jjstateSet[jjnewStateCnt++] = 31;
                            }
                            break;
                        // State 42 follows 'T'. It continues kind 101, and 'Y' moves it to state
                        // 41.
                        case 42:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 89)
                            {
                                jjstateSet[jjnewStateCnt++] = 41;
                            }
                            break;
                        case 43:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 42;
                            }
                            break;
                        case 44:
                            if (curChar == 95)
                            {
                                if (kind > 89)
                                {
                                    kind = 89;
                                }
                                jjCheckNAdd(45);
                            }
                            break;
                        // State 45 continues kind 89 through its letter mask.
                        case 45:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 89)
                                {
                                    kind = 89;
                                }
                                jjCheckNAdd(45);
                            }
                            break;
                        // Within the kind 90 run, every character from 64 to 127 is admitted.
                        case 47:
                            jjAddStates(12, 14);
                            break;
                        case 52:
                            if ((0x7fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        // States 53 and 116 loop for kind 101 on the letter mask. State 116 also
                        // has the separator step in the low branch.
                        case 53:
                        case 116:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 54:
                            if ((0x7fffffe00000000L & l) != 0L)
                            {
                                if (kind > 102)
                                {
                                    kind = 102;
                                }
                                jjCheckNAdd(55);
                            }
                            break;
                        // State 55 repeats for kind 102 on the same letter mask.
                        case 55:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 102)
                                {
                                    kind = 102;
                                }
                                jjCheckNAdd(55);
                            }
                            break;
                        case 56:
                            if (curChar == 79)
                            {
                                jjAddStates(22, 23);
                            }
                            break;
                        // State 57 follows "OCTE" and expects 'T' to reach the separator loop in
                        // state 58.
                        case 57:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 58;
                            }
                            break;
                        // States 64 down to 59 spell "STRING" for kind 5, and state 59 proposes
                        // kind 5 on 'G'.
                        case 59:
                            if (curChar == 71
                                    && kind > 5)
                            {
                                kind = 5;
                            }
                            break;
                        case 60:
                            if (curChar == 78)
                            {
                                jjstateSet[jjnewStateCnt++] = 59;
                            }
                            break;
                        case 61:
                            if (curChar == 73)
                            {
                                jjstateSet[jjnewStateCnt++] = 60;
                            }
                            break;
                        case 62:
                            if (curChar == 82)
                            {
                                jjstateSet[jjnewStateCnt++] = 61;
                            }
                            break;
                        case 63:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 62;
                            }
                            break;
                        case 64:
                            if (curChar == 83)
                            {
                                jjstateSet[jjnewStateCnt++] = 63;
                            }
                            break;
                        // States 66 and 65 follow "OC" and "OCT", and expect 'T' and 'E'
                        // respectively.
                        case 65:
                            if (curChar == 69)
                            {
                                jjstateSet[jjnewStateCnt++] = 57;
                            }
                            break;
                        case 66:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 65;
                            }
                            break;
                        // State 67 follows 'O'. It continues kind 101, and 'B' moves it to state
                        // 82 for "OBJECT" while 'C' moves it to state 66 for "OCTET".
                        case 67:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 66)
                            {
                                jjstateSet[jjnewStateCnt++] = 82;
                            }
                            else if (curChar == 67)
                            {
                                jjstateSet[jjnewStateCnt++] = 66;
                            }
                            break;
                        // State 68 follows "OBJEC". It continues kind 101, and 'T' moves it to
                        // state 69, the separator loop.
                        case 68:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 69;
                            }
                            break;
                        // States 79 down to 70 spell "IDENTIFIER", and state 70 proposes kind 58
                        // on the final 'R'.
                        case 70:
                            if (curChar == 82
                                    && kind > 58)
                            {
                                kind = 58;
                            }
                            break;
                        case 71:
                            if (curChar == 69)
                            {
                                jjstateSet[jjnewStateCnt++] = 70;
                            }
                            break;
                        case 72:
                            if (curChar == 73)
                            {
                                jjstateSet[jjnewStateCnt++] = 71;
                            }
                            break;
                        case 73:
                            if (curChar == 70)
                            {
                                jjstateSet[jjnewStateCnt++] = 72;
                            }
                            break;
                        case 74:
                            if (curChar == 73)
                            {
                                jjstateSet[jjnewStateCnt++] = 73;
                            }
                            break;
                        case 75:
                            if (curChar == 84)
                            {
                                jjstateSet[jjnewStateCnt++] = 74;
                            }
                            break;
                        case 76:
                            if (curChar == 78)
                            {
                                jjstateSet[jjnewStateCnt++] = 75;
                            }
                            break;
                        case 77:
                            if (curChar == 69)
                            {
                                jjstateSet[jjnewStateCnt++] = 76;
                            }
                            break;
                        case 78:
                            if (curChar == 68)
                            {
                                jjstateSet[jjnewStateCnt++] = 77;
                            }
                            break;
                        case 79:
                            if (curChar == 73)
                            {
                                jjstateSet[jjnewStateCnt++] = 78;
                            }
                            break;
                        // States 82, 81 and 80 follow "OB", "OBJ" and "OBJE". Each continues kind
                        // 101 and moves one letter on: 'J' leads to 81, 'E' to 80 and 'C' to 68.
                        case 80:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 67)
                            {
                                jjstateSet[jjnewStateCnt++] = 68;
                            }
                            break;
                        case 81:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 69)
                            {
                                jjstateSet[jjnewStateCnt++] = 80;
                            }
                            break;
                        case 82:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 74)
                            {
                                jjstateSet[jjnewStateCnt++] = 81;
                            }
                            break;
                        // State 83, added alongside state 67 for a leading 'O', also moves to
                        // state 82 on 'B'.
                        case 83:
                            if (curChar == 66)
                            {
                                jjstateSet[jjnewStateCnt++] = 82;
                            }
                            break;
                        case 84:
                            if (curChar == 83)
                            {
                                jjAddStates(20, 21);
                            }
                            break;
                        // State 85 follows "SEQUENC". It continues kind 101, and on 'E' moves to
                        // state 86, the separator loop.
                        case 85:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 69)
                            {
                                jjstateSet[jjnewStateCnt++] = 86;
                            }
                            break;
                        // State 87 proposes kind 56 on 'F', after state 88 has seen 'O'.
                        case 87:
                            if (curChar == 70
                                    && kind > 56)
                            {
                                kind = 56;
                            }
                            break;
                        case 88:
                            if (curChar == 79)
                            {
                                jjstateSet[jjnewStateCnt++] = 87;
                            }
                            break;
                        // States 94 to 89 follow "S" through "SEQUEN". Each continues kind 101 and
                        // moves on at the next letter, and state 94 also moves to state 95 on 'M'
                        // for the kind 82 line.
                        case 89:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 67)
                            {
                                jjstateSet[jjnewStateCnt++] = 85;
                            }
                            break;
                        case 90:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 78)
                            {
                                jjstateSet[jjnewStateCnt++] = 89;
                            }
                            break;
                        case 91:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 69)
                            {
                                jjstateSet[jjnewStateCnt++] = 90;
                            }
                            break;
                        case 92:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 85)
                            {
                                jjstateSet[jjnewStateCnt++] = 91;
                            }
                            break;
                        case 93:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 81)
                            {
                                jjstateSet[jjnewStateCnt++] = 92;
                            }
                            break;
                        case 94:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            if (curChar == 77)
                            {
                                jjstateSet[jjnewStateCnt++] = 95;
                            }
                            else if (curChar == 69)
                            {
                                jjstateSet[jjnewStateCnt++] = 93;
                            }
                            break;
                        // State 95 follows "SM", and on 'I' opens the kind 82 run in states 96, 97
                        // and 99.
                        case 95:
                            if (curChar == 73)
                            {
                                jjCheckNAddStates(17, 19);
                            }
                            break;
                        // Within that run, every character from 64 to 127 is admitted.
                        case 96:
                            jjCheckNAddStates(17, 19);
                            break;
                        // State 100 is the second state added for a leading 'S', and it too moves
                        // to state 95 on 'M'.
                        case 100:
                            if (curChar == 77)
                            {
                                jjstateSet[jjnewStateCnt++] = 95;
                            }
                            break;
                        // Letters of mask 0x7e0000007e keep the first quoted form going.
                        case 102:
                            if ((0x7e0000007eL & l) != 0L)
                            {
                                jjAddStates(26, 27);
                            }
                            break;
                        // State 104 proposes kind 77 when the character after the closing quote is
                        // in mask 0x10000000100.
                        case 104:
                            if ((0x10000000100L & l) != 0L
                                    && kind > 77)
                            {
                                kind = 77;
                            }
                            break;
                        case 105:
                            jjAddStates(28, 29);
                            break;
                        case 107:
                            if ((0x10000000100L & l) != 0L
                                    && kind > 78)
                            {
                                kind = 78;
                            }
                            break;
                        // States 110 and 113 use mask 0x400000004 for the suffix, and propose
                        // kinds 79 and 80.
                        case 110:
                            if ((0x400000004L & l) != 0L
                                    && kind > 79)
                            {
                                kind = 79;
                            }
                            break;
                        case 111:
                            jjAddStates(30, 31);
                            break;
                        case 113:
                            if ((0x400000004L & l) != 0L
                                    && kind > 80)
                            {
                                kind = 80;
                            }
                            break;
                        // States 114 and 115 continue kind 101 on letters in the same way as state
                        // 53.
                        case 114:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        case 115:
                            if ((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if (kind > 101)
                                {
                                    kind = 101;
                                }
                                jjCheckNAdd(53);
                            }
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            else
            {
                // Characters of 128 and above are split into a high byte and a low byte. i1 and
                // l1, and i2 and l2, locate the bit to test in jjbitVec0 and jjbitVec2.
                int hiByte = (curChar >> 8);
                int i1 = hiByte >> 6;
                long l1 = 1L << (hiByte & 077);
                int i2 = (curChar & 0xff) >> 6;
                long l2 = 1L << (curChar & 077);
                do
                {
                    switch (jjstateSet[--i])
                    {
                        // In the start state, any such character becomes a one-character kind 4
                        // token, because jjCanMove_0 accepts all of them with the present tables.
                        case 2:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)
                                    && kind > 4)
                            {
                                kind = 4;
                            }
                            break;
                        // Inside double quotes, in the kind 90 and kind 82 runs, and in the two
                        // broad quoted forms, these characters are admitted as well.
                        case 14:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                            {
                                jjAddStates(24, 25);
                            }
                            break;
                        case 47:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                            {
                                jjAddStates(12, 14);
                            }
                            break;
                        case 96:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                            {
                                jjAddStates(17, 19);
                            }
                            break;
                        case 105:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                            {
                                jjAddStates(28, 29);
                            }
                            break;
                        case 111:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                            {
                                jjAddStates(30, 31);
                            }
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }

            // At least one state accepted this character, so the match now ends at curPos. The
            // per-step kind is reset for the next step.
            if (kind != 0x7fffffff)
            {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = 0x7fffffff;
            }
            // Counts the character just processed, so on return curPos equals the number of
            // characters read.
            ++curPos;
            // Swaps the halves. i becomes the end of the states just written, jjnewStateCnt moves
            // to the half just read, and startsAt moves to the start of the half just written.
            // After a first step that added two states, i = 116, jjnewStateCnt = 0 and startsAt =
            // 114. Equality means no state was added, so stepping stops.
            if ((i = jjnewStateCnt) == (startsAt = 114 - (jjnewStateCnt = startsAt)))
            {
                return curPos;
            }
            try {
                // Fetches the character for the next step. If the input ends here, the best match
                // recorded so far stands.
                curChar = input_stream.readChar();
            } catch (java.io.IOException e) {
                return curPos;
            }
        }
    }

    /**
     * Records a match that nothing can lengthen and returns pos + 1 as the count of characters
     * read, so getNextToken backs up nothing.
     */
    private static final int jjStopAtPos(
            final int pos,
            final int kind)
    {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * Examines the first character of a token. Single-character punctuation is finished at once. A
     * character that begins keywords passes the bit set of every literal starting with it to
     * jjMoveStringLiteralDfa1_0. Anything else starts the NFA at state 2.
     */
    private static final int jjMoveStringLiteralDfa0_0()
    {
        switch (curChar)
        {
            // '(', ')', ',', ';', '{', '|' and '}' are complete tokens of kinds 93, 95, 92, 91,
            // 96, 94 and 97, and no NFA state follows them.
            case 40:
                return jjStopAtPos(0, 93);
            case 41:
                return jjStopAtPos(0, 95);
            case 44:
                return jjStopAtPos(0, 92);
            // '-' is kind 98 on its own, but the NFA continues from state 46 so that a second '-'
            // can turn it into the longer kind 90.
            case 45:
                return jjStartNfaWithStates_0(0, 98, 46);
            // '.' is recorded as kind 100 first, and bit 35 of active1 (kind 99, "..") lets a
            // second '.' replace it. For ".x" no literal continues, the NFA returns 2, and
            // getNextToken backs up the 'x'.
            case 46:
                jjmatchedKind = 100;
                return jjMoveStringLiteralDfa1_0(0x0L,
                        0x800000000L);
            // ':' leads only to "::=" (kind 81, bit 17 of active1). A shorter run falls back to a
            // single ':' of kind 4 in jjStopStringLiteralDfa_0.
            case 58:
                return jjMoveStringLiteralDfa1_0(0x0L,
                        0x20000L);
            case 59:
                return jjStopAtPos(0, 91);
            // 'A' passes bits 22 and 26 (ACCESS, AGENT-CAPABILITIES) and active1 bits 2 and 21
            // (AUGMENTS, APPLICATION).
            case 65:
                return jjMoveStringLiteralDfa1_0(0x4400000L,
                        0x200004L);
            // 'B' passes bit 12, BITS, and active1 bit 9, BEGIN (kind 73).
            case 66:
                return jjMoveStringLiteralDfa1_0(0x1000L,
                        0x200L);
            // Candidate sets written in decimal are bit sets all the same, with bit k standing for
            // kind k in the first argument and kind 64 + k in the second.
            case 67:
                return jjMoveStringLiteralDfa1_0(145241089056967680L,
                        0x0L);
            // 4611690450833637376 equals 2^62 + 2^42 + 2^35, which is DISPLAY-HINT, DEFVAL and
            // DEFINITIONS. active1 bit 3 adds DESCRIPTION (kind 67).
            case 68:
                return jjMoveStringLiteralDfa1_0(4611690450833637376L,
                        0x8L);
            // 'E' passes ENTERPRISE (bit 33) and END (active1 bit 10, kind 74).
            case 69:
                return jjMoveStringLiteralDfa1_0(0x200000000L,
                        0x400L);
            case 70:
                return jjMoveStringLiteralDfa1_0(0x0L,
                        0x10L);
            // 'G' passes bits 17, 18 and 31: Gauge32, Gauge and GROUP.
            case 71:
                return jjMoveStringLiteralDfa1_0(0x80060000L,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa1_0(27030394394214464L,
                        0x1L);
            case 76:
                return jjMoveStringLiteralDfa1_0(0x1000000000000L,
                        0x0L);
            case 77:
                return jjMoveStringLiteralDfa1_0(141287304986624L,
                        0xE0L);
            // 481036337280 is bits 7, 36, 37 and 38 (NetworkAddress and the three NOTIFICATION
            // keywords), and active1 bit 23 is NsapAddres.
            case 78:
                return jjMoveStringLiteralDfa1_0(481036337280L,
                        0x800000L);
            case 79:
                return jjMoveStringLiteralDfa1_0(4040362184448950272L,
                        0x0L);
            case 80:
                return jjMoveStringLiteralDfa1_0(0x8000000L,
                        0x0L);
            case 82:
                return jjMoveStringLiteralDfa1_0(2269391999729664L,
                        0x0L);
            // 36028797288448000 equals 2^55 + 2^28 + 2^20, which is SEQUENCE, SUPPORTS and STATUS.
            // active1 0x102 adds SIZE and SYNTAX.
            case 83:
                return jjMoveStringLiteralDfa1_0(36028797288448000L,
                        0x102L);
            // 35188667056384 equals 2^45 + 2^32 + 2^8: TEXTUAL-CONVENTION, TRAP-TYPE and
            // TimeTicks.
            case 84:
                return jjMoveStringLiteralDfa1_0(35188667056384L,
                        0x0L);
            // The negative literal is 0x8000000000000200, that is bit 63 (UNITS) and bit 9
            // (Unsigned32). 20971520 is active1 bits 22 and 24 (UNIVERSAL and UInteger32).
            case 85:
                return jjMoveStringLiteralDfa1_0(-9223372036854775296L,
                        20971520L);
            // 2216203124736 equals 2^41 + 2^34: VARIATION and VARIABLES.
            case 86:
                return jjMoveStringLiteralDfa1_0(2216203124736L,
                        0x0L);
            case 87:
                return jjMoveStringLiteralDfa1_0(1099511627776L,
                        0x0L);
            case 123:
                return jjStopAtPos(0, 96);
            case 124:
                return jjStopAtPos(0, 94);
            case 125:
                return jjStopAtPos(0, 97);
            // Characters that begin no literal, such as digits, quotes and lower-case letters, are
            // handed to NFA state 2 at position 0.
            default:
                return jjMoveNfa_0(2, 0);
        }
    }

    /**
     * Reads the second character and dispatches on it. Each case passes the set of literals that
     * have this character second, and jjMoveStringLiteralDfa2_0 intersects that set with the
     * current candidates. A character that no literal has in this place hands the first
     * character's candidates to jjStartNfa_0.
     */
    private static final int jjMoveStringLiteralDfa1_0(
            final long active0,
            final long active1)
    {
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            // At end of input only one character was read. jjStopStringLiteralDfa_0 may record
            // kind 101 or kind 4 for it, and 1 is reported as the count.
            jjStopStringLiteralDfa_0(0, active0, active1);
            return 1;
        }
        switch (curChar)
        {
            case 46:
                // ".." completes only when '.' was the first character. A keyword letter followed
                // by '.' goes to the NFA instead.
                if ((active1 & 0x800000000L) != 0L)
                {
                    return jjStopAtPos(1, 99);
                }
                break;
            case 58:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x0L,
                        active1,
                        0x20000L);
            case 65:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        284240954523648L,
                        active1,
                        0x20L);
            case 66:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        4039799234495512576L,
                        active1,
                        0x0L);
            case 67:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x400000L,
                        active1,
                        0x0L);
            case 69:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        38337805797031936L,
                        active1,
                        0x208L);
            case 71:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x4000000L,
                        active1,
                        0x0L);
            case 72:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        144115188075855872L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        4611686018469335040L,
                        active1,
                        0x1000002L);
            case 77:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        27030393857245184L,
                        active1,
                        0x0L);
            case 78:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        -9223372027727904768L,
                        active1,
                        4195329L);
            case 79:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        1267118431535104L,
                        active1,
                        0xC0L);
            case 80:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x0L,
                        active1,
                        0x200000L);
            case 82:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        564057115459584L,
                        active1,
                        0x10L);
            case 84:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x100000L,
                        active1,
                        0x0L);
            case 85:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x10000000L,
                        active1,
                        0x4L);
            case 89:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x0L,
                        active1,
                        0x100L);
            // Lower-case second letters belong to the mixed-case literals: 'a' to Gauge and
            // Gauge32, 'e' to NetworkAddress, 'i' to TimeTicks, 'n' to Unsigned32 and Integer32,
            // 'o' to the three Counter literals, 'p' to IpAddress and Opaque, and 's' to
            // NsapAddres.
            case 97:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x60000L,
                        active1,
                        0x0L);
            case 101:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x80L,
                        active1,
                        0x0L);
            case 105:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x100L,
                        active1,
                        0x0L);
            case 110:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x8200L,
                        active1,
                        0x0L);
            case 111:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x80c00L,
                        active1,
                        0x0L);
            case 112:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x4040L,
                        active1,
                        0x0L);
            case 115:
                return jjMoveStringLiteralDfa2_0(
                        active0,
                        0x0L,
                        active1,
                        0x800000L);
            default:
                break;
        }
        // The second character fits no literal. The NFA resumes after the first character, with
        // curChar still holding the second.
        return jjStartNfa_0(0, active0, active1);
    }

    /**
     * Intersects the candidates left after one character with those allowed by the second, then
     * reads and dispatches on the third character. Each following method, through
     * jjMoveStringLiteralDfa17_0, repeats this one position further on. Each may end a literal at
     * its position, or record a shorter literal and keep going.
     */
    private static final int jjMoveStringLiteralDfa2_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // If no candidate survives, curChar is the second character, the one that removed them
        // all. The NFA resumes at position 0 with the previous sets and processes that character.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(0, old0, old1);
        }
        try {
            // Input ended after two characters. Whatever the two-character prefix allows is
            // recorded, and 2 is reported as the count read.
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(1, active0, active1);
            return 2;
        }
        switch (curChar)
        {
            // '=' completes "::=" as kind 81. Nothing can follow it, so matching stops at once.
            case 61:
                if ((active1 & 0x20000L) != 0L)
                {
                    return jjStopAtPos(2, 81);
                }
                break;
            case 65:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        4296015936L,
                        active1,
                        0x0L);
            case 67:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        541065216L,
                        active1,
                        0x20L);
            // 'D' completes END (kind 74), and the NFA continues from state 53 so that a longer
            // word accepted there replaces it. Without END, 'D' can still continue INDEX and the
            // MODULE keywords.
            case 68:
                if ((active1 & 0x400L) != 0L)
                {
                    return jjStartNfaWithStates_0(2, 74, 53);
                }
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        0x800000000000L,
                        active1,
                        0xC1L);
            case 69:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        1140850688L,
                        active1,
                        0x0L);
            case 70:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        22024592293888L,
                        active1,
                        0x0L);
            case 71:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        562949953421312L,
                        active1,
                        0x204L);
            case 73:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        -9223370937343148032L,
                        active1,
                        0x400000L);
            case 74:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        4039799234495512576L,
                        active1,
                        0x0L);
            // 'N' records MIN (kind 25) when MIN is a candidate, but MIN-ACCESS may still follow,
            // so matching continues. If it later fails, getNextToken backs up to these three
            // characters.
            case 78:
                if ((active0 & 0x2000000L) != 0L)
                {
                    jjmatchedKind = 25;
                    jjmatchedPos = 2;
                }
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        1126449671045120L,
                        active1,
                        0x100L);
            case 79:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        144115190357557248L,
                        active1,
                        0x10L);
            case 80:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        27030394125680640L,
                        active1,
                        0x200000L);
            case 81:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        36028797018963968L,
                        active1,
                        0x0L);
            case 82:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        2216203124736L,
                        active1,
                        0x0L);
            case 83:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        4611967493404098560L,
                        active1,
                        0x8L);
            case 84:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        489626341376L,
                        active1,
                        0x0L);
            case 86:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        2251799813685248L,
                        active1,
                        0x0L);
            // 'X' likewise records MAX (kind 24) while MAX-ACCESS remains possible.
            case 88:
                if ((active0 & 0x1000000L) != 0L)
                {
                    jjmatchedKind = 24;
                    jjmatchedPos = 2;
                }
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        35184374185984L,
                        active1,
                        0x0L);
            case 90:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        0x0L,
                        active1,
                        0x2L);
            case 97:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        0x4000L,
                        active1,
                        0x800000L);
            case 109:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        0x100L,
                        active1,
                        0x0L);
            case 110:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        0x0L,
                        active1,
                        0x1000000L);
            case 115:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        0x200L,
                        active1,
                        0x0L);
            case 116:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        0x8080L,
                        active1,
                        0x0L);
            case 117:
                return jjMoveStringLiteralDfa3_0(
                        active0,
                        920576L,
                        active1,
                        0x0L);
            default:
                break;
        }
        // The third character fits no literal, so the NFA resumes after two characters.
        return jjStartNfa_0(1, active0, active1);
    }

    /**
     * Applies the same narrowing step to the fourth character.
     */
    private static final int jjMoveStringLiteralDfa3_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the third character. The NFA resumes at position 1 with that
        // character still in curChar.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(1, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            // Input ended after three characters.
            jjStopStringLiteralDfa_0(2, active0, active1);
            return 3;
        }
        switch (curChar)
        {
            // '-' after three characters keeps only mask 0xa00000, which is MAX-ACCESS and
            // MIN-ACCESS (kinds 21 and 23).
            case 45:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0xa00000L,
                        active1,
                        0x0L);
            case 65:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        562951027163136L,
                        active1,
                        0x0L);
            case 67:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x0L,
                        active1,
                        0x8L);
            case 68:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        549890031616L,
                        active1,
                        0x0L);
            // 'E' completes SIZE (kind 65, active1 bit 1), which the NFA may still lengthen
            // through state 53.
            case 69:
                if ((active1 & 0x2L) != 0L)
                {
                    return jjStartNfaWithStates_0(3, 65, 53);
                }
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        4039816835275751424L,
                        active1,
                        0x1L);
            case 73:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        146369719488741376L,
                        active1,
                        0x200L);
            case 76:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        9015995884634112L,
                        active1,
                        0x200000L);
            // 'M' completes FROM (kind 68). Without FROM it can continue only AUGMENTS (active1
            // bit 2).
            case 77:
                if ((active1 & 0x10L) != 0L)
                {
                    return jjStartNfaWithStates_0(3, 68, 53);
                }
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x0L,
                        active1,
                        0x4L);
            case 78:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x4000000L,
                        active1,
                        0x0L);
            case 79:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x40000000000000L,
                        active1,
                        0x0L);
            case 80:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        4611686022990790656L,
                        active1,
                        0x0L);
            case 82:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x0L,
                        active1,
                        0x20L);
            // 'S' completes BITS (kind 12). No other literal has 'S' in this place, so without
            // BITS control passes to the NFA.
            case 83:
                if ((active0 & 0x1000L) != 0L)
                {
                    return jjStartNfaWithStates_0(3, 12, 53);
                }
                break;
            case 84:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        -9221928378086457344L,
                        active1,
                        0x100L);
            case 85:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        36169536654802944L,
                        active1,
                        0xC0L);
            case 86:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        4398046511104L,
                        active1,
                        0x400000L);
            case 100:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x40L,
                        active1,
                        0x0L);
            case 101:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x8100L,
                        active1,
                        0x0L);
            case 103:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x60000L,
                        active1,
                        0x0L);
            case 105:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x200L,
                        active1,
                        0x0L);
            case 110:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x80c00L,
                        active1,
                        0x0L);
            case 112:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x0L,
                        active1,
                        0x800000L);
            case 113:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x4000L,
                        active1,
                        0x0L);
            case 116:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x0L,
                        active1,
                        0x1000000L);
            case 119:
                return jjMoveStringLiteralDfa4_0(
                        active0,
                        0x80L,
                        active1,
                        0x0L);
            default:
                break;
        }
        // The fourth character fits no literal, so the NFA resumes after three characters.
        return jjStartNfa_0(2, active0, active1);
    }

    /**
     * Applies the same narrowing step to the fifth character.
     */
    private static final int jjMoveStringLiteralDfa4_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the fourth character, and the NFA resumes at position 2.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(2, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            // Input ended after four characters.
            jjStopStringLiteralDfa_0(3, active0, active1);
            return 4;
        }
        switch (curChar)
        {
            case 45:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        281479271677952L,
                        active1,
                        0x0L);
            case 65:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        1133063922778112L,
                        active1,
                        8388864L);
            case 67:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        4183914422571368448L,
                        active1,
                        0x0L);
            case 69:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        36029896530591744L,
                        active1,
                        0x400004L);
            case 70:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        481036337152L,
                        active1,
                        0x0L);
            case 71:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        0x10000L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        9015995347763200L,
                        active1,
                        0x200000L);
            case 76:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        4611826755915743232L,
                        active1,
                        0xC0L);
            // 'N' completes BEGIN (kind 73).
            case 78:
                if ((active1 & 0x200L) != 0L)
                {
                    return jjStartNfaWithStates_0(4, 73, 53);
                }
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        562984313159680L,
                        active1,
                        0x0L);
            // 'O' completes MACRO (kind 69).
            case 79:
                if ((active1 & 0x20L) != 0L)
                {
                    return jjStartNfaWithStates_0(4, 69, 53);
                }
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        0x10000000L,
                        active1,
                        0x0L);
            // 'P' completes GROUP (kind 31).
            case 80:
                if ((active0 & 0x80000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(4, 31, 53);
                }
                break;
            case 82:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        18031999285460992L,
                        active1,
                        0x8L);
            // 'S' completes UNITS (kind 63). Its bit is the sign bit of active0, which is why the
            // mask reads 0x8000000000000000L.
            case 83:
                if ((active0 & 0x8000000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(4, 63, 53);
                }
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        2251799817879552L,
                        active1,
                        0x0L);
            case 84:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        1140850944L,
                        active1,
                        0x0L);
            case 85:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        35185044226048L,
                        active1,
                        0x0L);
            // 'X' completes INDEX (kind 64, active1 bit 0).
            case 88:
                if ((active1 & 0x1L) != 0L)
                {
                    return jjStartNfaWithStates_0(4, 64, 53);
                }
                break;
            case 100:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        0x40L,
                        active1,
                        0x0L);
            // 'e' records Gauge (kind 18) and continues, because Gauge32 is still possible. For
            // "Gauge " the later test in jjStopStringLiteralDfa_0 returns state 53, the space is
            // rejected, and kind 18 is returned after one character is backed up.
            case 101:
                if ((active0 & 0x40000L) != 0L)
                {
                    jjmatchedKind = 18;
                    jjmatchedPos = 4;
                }
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        0x20000L,
                        active1,
                        0x1000000L);
            case 103:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        0x8200L,
                        active1,
                        0x0L);
            case 111:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        0x80L,
                        active1,
                        0x0L);
            case 116:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        0x80c00L,
                        active1,
                        0x0L);
            case 117:
                return jjMoveStringLiteralDfa5_0(
                        active0,
                        0x4000L,
                        active1,
                        0x0L);
            default:
                break;
        }
        // The fifth character fits no literal, so the NFA resumes after four characters.
        return jjStartNfa_0(3, active0, active1);
    }

    /**
     * Applies the same narrowing step to the sixth character.
     */
    private static final int jjMoveStringLiteralDfa5_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the fifth character, and the NFA resumes at position 3.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(3, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            // Input ended after five characters.
            jjStopStringLiteralDfa_0(4, active0, active1);
            return 5;
        }
        switch (curChar)
        {
            case 45:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        1099578736640L,
                        active1,
                        0x0L);
            case 51:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x20000L,
                        active1,
                        0x0L);
            case 65:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        4611721202799476736L,
                        active1,
                        0x0L);
            case 66:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x400000000L,
                        active1,
                        0x0L);
            case 67:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        10133099306287104L,
                        active1,
                        0x200000L);
            case 68:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x20000000L,
                        active1,
                        0x0L);
            // 'E' completes CHOICE (kind 57). When MODULE is a candidate instead, it is recorded
            // as kind 71 while MODULE-IDENTITY and MODULE-COMPLIANCE remain possible.
            case 69:
                if ((active0 & 0x200000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(5, 57, 53);
                }
                if ((active1 & 0x80L) != 0L)
                {
                    jjmatchedKind = 71;
                    jjmatchedPos = 5;
                }
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        167125767487488L,
                        active1,
                        0x40L);
            case 73:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        2815266236923904L,
                        active1,
                        0x8L);
            // 'L' completes DEFVAL (kind 42).
            case 76:
                if ((active0 & 0x40000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(5, 42, 53);
                }
                break;
            case 78:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        36028797018963968L,
                        active1,
                        0x4L);
            case 80:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x200000000L,
                        active1,
                        0x0L);
            case 82:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x10000000L,
                        active1,
                        0x400000L);
            // 'S' completes STATUS (kind 20) or ACCESS (kind 22). The two differ in their first
            // letter, so at most one of them is still a candidate.
            case 83:
                if ((active0 & 0x100000L) != 0L)
                {
                    return jjStartNfaWithStates_0(5, 20, 53);
                }
                if ((active0 & 0x400000L) != 0L)
                {
                    return jjStartNfaWithStates_0(5, 22, 53);
                }
                break;
            // 'T' records OBJECT (kind 61) while OBJECTS, OBJECT-TYPE and the other OBJECT
            // keywords remain possible.
            case 84:
                if ((active0 & 0x2000000000000000L) != 0L)
                {
                    jjmatchedKind = 61;
                    jjmatchedPos = 5;
                }
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        1751973376865337344L,
                        active1,
                        0x0L);
            case 85:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x1000000000000L,
                        active1,
                        0x0L);
            // 'X' completes SYNTAX (kind 72).
            case 88:
                if ((active1 & 0x100L) != 0L)
                {
                    return jjStartNfaWithStates_0(5, 72, 53);
                }
                break;
            case 100:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x0L,
                        active1,
                        0x800000L);
            // 'e' completes Opaque (kind 14). Otherwise it continues the Counter literals and
            // Integer32.
            case 101:
                if ((active0 & 0x4000L) != 0L)
                {
                    return jjStartNfaWithStates_0(5, 14, 53);
                }
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x88c00L,
                        active1,
                        0x0L);
            case 103:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x0L,
                        active1,
                        0x1000000L);
            case 105:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x100L,
                        active1,
                        0x0L);
            case 110:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0x200L,
                        active1,
                        0x0L);
            case 114:
                return jjMoveStringLiteralDfa6_0(
                        active0,
                        0xc0L,
                        active1,
                        0x0L);
            default:
                break;
        }
        // The sixth character fits no literal, so the NFA resumes after five characters.
        return jjStartNfa_0(4, active0, active1);
    }

    /**
     * Applies the same narrowing step to the seventh character.
     */
    private static final int jjMoveStringLiteralDfa6_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the sixth character, and the NFA resumes at position 4.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(4, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(5, active0, active1);
            return 6;
        }
        switch (curChar)
        {
            case 45:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        581175458163326976L,
                        active1,
                        0x40L);
            // '2' completes Gauge32 (kind 17), replacing the Gauge match recorded earlier.
            case 50:
                if ((active0 & 0x20000L) != 0L)
                {
                    return jjStartNfaWithStates_0(6, 17, 53);
                }
                break;
            case 65:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        0x0L,
                        active1,
                        0x200000L);
            case 67:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        36029278132895744L,
                        active1,
                        0x0L);
            // 'D' completes IMPLIED (kind 43).
            case 68:
                if ((active0 & 0x80000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(6, 43, 53);
                }
                break;
            case 69:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        0x20000000L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        9009398277996544L,
                        active1,
                        0x0L);
            case 76:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        35201551958016L,
                        active1,
                        0x0L);
            case 78:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        17592186044416L,
                        active1,
                        0x0L);
            case 79:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        2252350643240960L,
                        active1,
                        0x0L);
            case 80:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        281474976710656L,
                        active1,
                        0x8L);
            // 'R' completes INTEGER (kind 16). Without INTEGER it can still continue ENTERPRISE.
            case 82:
                if ((active0 & 0x10000L) != 0L)
                {
                    return jjStartNfaWithStates_0(6, 16, 53);
                }
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        0x200000000L,
                        active1,
                        0x0L);
            // 'S' completes IMPORTS (kind 54) or OBJECTS (kind 60). The remaining call continues
            // WRITE-SYNTAX and UNIVERSAL.
            case 83:
                if ((active0 & 0x40000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(6, 54, 53);
                }
                if ((active0 & 0x1000000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(6, 60, 53);
                }
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        0x10000000000L,
                        active1,
                        0x400000L);
            case 84:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        1125934669234176L,
                        active1,
                        0x4L);
            case 89:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        4611686022722355200L,
                        active1,
                        0x0L);
            case 90:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        562949953421312L,
                        active1,
                        0x0L);
            case 99:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        0x100L,
                        active1,
                        0x0L);
            case 100:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        0x0L,
                        active1,
                        0x800000L);
            case 101:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        0x240L,
                        active1,
                        0x1000000L);
            case 107:
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        0x80L,
                        active1,
                        0x0L);
            // 'r' records Counter (kind 19) while Counter32, Counter64 and Integer32 can still
            // follow.
            case 114:
                if ((active0 & 0x80000L) != 0L)
                {
                    jjmatchedKind = 19;
                    jjmatchedPos = 6;
                }
                return jjMoveStringLiteralDfa7_0(
                        active0,
                        0x8c00L,
                        active1,
                        0x0L);
            default:
                break;
        }
        // The seventh character fits no literal, so the NFA resumes after six characters.
        return jjStartNfa_0(5, active0, active1);
    }

    /**
     * Applies the same narrowing step to the eighth character.
     */
    private static final int jjMoveStringLiteralDfa7_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the seventh character, and the NFA resumes at position 5.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(5, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(6, active0, active1);
            return 7;
        }
        switch (curChar)
        {
            case 45:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        4612847102840537088L,
                        active1,
                        0x0L);
            case 51:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        33792L,
                        active1,
                        0x0L);
            case 54:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        0x800L,
                        active1,
                        0x0L);
            case 65:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        563431056867456L,
                        active1,
                        0x400000L);
            case 67:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        17592186044416L,
                        active1,
                        0x40L);
            case 68:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        281474976710656L,
                        active1,
                        0x0L);
            // 'E' completes SEQUENCE (kind 55). The NFA starts at state 116 rather than 53, so
            // that "SEQUENCE", a separator and "OF" can still become kind 56.
            case 69:
                if ((active0 & 0x80000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(7, 55, 116);
                }
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        17190354944L,
                        active1,
                        0x0L);
            case 71:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        576460752303423488L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        211149182205952L,
                        active1,
                        0x0L);
            // 'N' completes REVISION (kind 51).
            case 78:
                if ((active0 & 0x8000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(7, 51, 53);
                }
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        1073741824L,
                        active1,
                        0x0L);
            case 79:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        2199023255552L,
                        active1,
                        0x0L);
            case 80:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        4294967296L,
                        active1,
                        0x0L);
            case 82:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        549755813888L,
                        active1,
                        0x0L);
            // 'S' completes SUPPORTS (28), INCLUDES (29) or AUGMENTS (66).
            case 83:
                if ((active0 & 0x10000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(7, 28, 53);
                }
                if ((active0 & 0x20000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(7, 29, 53);
                }
                if ((active1 & 0x4L) != 0L)
                {
                    return jjStartNfaWithStates_0(7, 66, 53);
                }
                break;
            // 'T' completes IMPLICIT (kind 53).
            case 84:
                if ((active0 & 0x20000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(7, 53, 53);
                }
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        4503599627370496L,
                        active1,
                        2097160L);
            case 89:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        1099511627776L,
                        active1,
                        0x0L);
            case 100:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        0x200L,
                        active1,
                        0x0L);
            case 107:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        0x100L,
                        active1,
                        0x0L);
            case 114:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        0x0L,
                        active1,
                        25165824L);
            case 115:
                return jjMoveStringLiteralDfa8_0(
                        active0,
                        0x40L,
                        active1,
                        0x0L);
            default:
                break;
        }
        // The eighth character fits no literal, so the NFA resumes after seven characters.
        return jjStartNfa_0(6, active0, active1);
    }

    /**
     * Applies the same narrowing step to the ninth character.
     */
    private static final int jjMoveStringLiteralDfa8_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the eighth character, and the NFA resumes at position 6.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(6, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(7, active0, active1);
            return 8;
        }
        switch (curChar)
        {
            case 45:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        1073741824L,
                        active1,
                        0x0L);
            // '2' completes Counter32 (kind 10) or Integer32 (kind 15).
            case 50:
                if ((active0 & 0x400L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 10, 53);
                }
                if ((active0 & 0x8000L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 15, 53);
                }
                break;
            case 51:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        0x200L,
                        active1,
                        0x1000000L);
            // '4' completes Counter64 (kind 11).
            case 52:
                if ((active0 & 0x800L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 11, 53);
                }
                break;
            case 65:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        281474976710656L,
                        active1,
                        0x0L);
            case 67:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        35184372088832L,
                        active1,
                        0x0L);
            case 68:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        211106232532992L,
                        active1,
                        0x0L);
            // 'E' completes TRAP-TYPE (kind 32) or REFERENCE (kind 44).
            case 69:
                if ((active0 & 0x100000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 32, 53);
                }
                if ((active0 & 0x100000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 44, 53);
                }
                break;
            case 72:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        4611686018427387904L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        1125899906842624L,
                        active1,
                        2097160L);
            // 'L' completes UNIVERSAL (kind 86).
            case 76:
                if ((active1 & 0x400000L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 86, 53);
                }
                break;
            // 'N' completes VARIATION (kind 41). Otherwise it continues WRITE-SYNTAX (2^40).
            case 78:
                if ((active0 & 0x20000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 41, 53);
                }
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        1099511627776L,
                        active1,
                        0x0L);
            case 79:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        34359738368L,
                        active1,
                        0x40L);
            case 80:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        67108864L,
                        active1,
                        0x0L);
            case 82:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        576460752437641216L,
                        active1,
                        0x0L);
            // 'S' completes VARIABLES (kind 34).
            case 83:
                if ((active0 & 0x400000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 34, 53);
                }
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        8600420352L,
                        active1,
                        0x0L);
            case 84:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        563430989758464L,
                        active1,
                        0x0L);
            case 89:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        4504149383184384L,
                        active1,
                        0x0L);
            case 100:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        0x80L,
                        active1,
                        0x0L);
            case 101:
                return jjMoveStringLiteralDfa9_0(
                        active0,
                        0x0L,
                        active1,
                        0x800000L);
            // 's' completes IpAddress (kind 6) or TimeTicks (kind 8).
            case 115:
                if ((active0 & 0x40L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 6, 53);
                }
                if ((active0 & 0x100L) != 0L)
                {
                    return jjStartNfaWithStates_0(8, 8, 53);
                }
                break;
            default:
                break;
        }
        // The ninth character fits no literal, so the NFA resumes after eight characters.
        return jjStartNfa_0(7, active0, active1);
    }

    /**
     * Applies the same narrowing step to the tenth character.
     */
    private static final int jjMoveStringLiteralDfa9_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the ninth character, and the NFA resumes at position 7.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(7, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(8, active0, active1);
            return 9;
        }
        switch (curChar)
        {
            case 45:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        549755813888L,
                        active1,
                        0x0L);
            // '2' completes Unsigned32 (kind 9) or UInteger32 (kind 88).
            case 50:
                if ((active0 & 0x200L) != 0L)
                {
                    return jjStartNfaWithStates_0(9, 9, 53);
                }
                if ((active1 & 0x1000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(9, 88, 53);
                }
                break;
            case 65:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        67108864L,
                        active1,
                        0x0L);
            // 'E' completes ENTERPRISE (kind 33).
            case 69:
                if ((active0 & 0x200000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(9, 33, 53);
                }
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        211106366750720L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        4612249449417146368L,
                        active1,
                        0x0L);
            case 77:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        0x0L,
                        active1,
                        0x40L);
            case 78:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        1125934266580992L,
                        active1,
                        0x0L);
            case 79:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        576495936675512320L,
                        active1,
                        2097160L);
            case 80:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        4503599627370496L,
                        active1,
                        0x0L);
            case 82:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        1073741824L,
                        active1,
                        0x0L);
            // 'S' completes MAX-ACCESS (21) or MIN-ACCESS (23), replacing the shorter MAX or MIN
            // match recorded at position 2.
            case 83:
                if ((active0 & 0x200000L) != 0L)
                {
                    return jjStartNfaWithStates_0(9, 21, 53);
                }
                if ((active0 & 0x800000L) != 0L)
                {
                    return jjStartNfaWithStates_0(9, 23, 53);
                }
                break;
            case 84:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        282574488338432L,
                        active1,
                        0x0L);
            case 100:
                return jjMoveStringLiteralDfa10_0(
                        active0,
                        0x80L,
                        active1,
                        0x0L);
            // 's' completes NsapAddres (kind 87).
            case 115:
                if ((active1 & 0x800000L) != 0L)
                {
                    return jjStartNfaWithStates_0(9, 87, 53);
                }
                break;
            default:
                break;
        }
        return jjStartNfa_0(8, active0, active1);
    }

    /**
     * Applies the same narrowing step to the eleventh character.
     */
    private static final int jjMoveStringLiteralDfa10_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the tenth character, and the NFA resumes at position 8.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(8, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(9, active0, active1);
            return 10;
        }
        switch (curChar)
        {
            case 65:
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        1099511627776L,
                        active1,
                        0x0L);
            case 66:
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        67108864L,
                        active1,
                        0x0L);
            // 'E' completes OBJECT-TYPE (kind 52).
            case 69:
                if ((active0 & 0x10000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(10, 52, 53);
                }
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        281476050452480L,
                        active1,
                        0x0L);
            case 70:
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        1125899906842624L,
                        active1,
                        0x0L);
            case 71:
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        549755813888L,
                        active1,
                        0x0L);
            case 76:
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        134217728L,
                        active1,
                        0x0L);
            // 'N' completes DESCRIPTION (kind 67) or APPLICATION (kind 85).
            case 78:
                if ((active1 & 0x8L) != 0L)
                {
                    return jjStartNfaWithStates_0(10, 67, 53);
                }
                if ((active1 & 0x200000L) != 0L)
                {
                    return jjStartNfaWithStates_0(10, 85, 53);
                }
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        4611932309032009728L,
                        active1,
                        0x0L);
            case 79:
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        563430989758464L,
                        active1,
                        0x0L);
            case 80:
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        0x0L,
                        active1,
                        0x40L);
            // 'S' completes DEFINITIONS (kind 35).
            case 83:
                if ((active0 & 0x800000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(10, 35, 53);
                }
                break;
            case 85:
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        576460752303423488L,
                        active1,
                        0x0L);
            case 114:
                return jjMoveStringLiteralDfa11_0(
                        active0,
                        0x80L,
                        active1,
                        0x0L);
            default:
                break;
        }
        return jjStartNfa_0(9, active0, active1);
    }

    /**
     * Applies the same narrowing step to the twelfth character.
     */
    private static final int jjMoveStringLiteralDfa11_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the eleventh character, and the NFA resumes at position 9.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(9, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(10, active0, active1);
            return 11;
        }
        switch (curChar)
        {
            // 'D' completes LAST-UPDATED (kind 48).
            case 68:
                if ((active0 & 0x1000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(11, 48, 53);
                }
                break;
            case 69:
                return jjMoveStringLiteralDfa12_0(
                        active0,
                        134217728L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa12_0(
                        active0,
                        67108864L,
                        active1,
                        0x0L);
            case 76:
                return jjMoveStringLiteralDfa12_0(
                        active0,
                        0x0L,
                        active1,
                        0x40L);
            // 'N' completes ORGANIZATION (kind 49). Otherwise it continues the three NOTIFICATION
            // keywords (0x7000000000).
            case 78:
                if ((active0 & 0x2000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(11, 49, 53);
                }
                return jjMoveStringLiteralDfa12_0(
                        active0,
                        481036337152L,
                        active1,
                        0x0L);
            // 'O' completes CONTACT-INFO (kind 50).
            case 79:
                if ((active0 & 0x4000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(11, 50, 53);
                }
                break;
            // 'P' completes OBJECT-GROUP (kind 59).
            case 80:
                if ((active0 & 0x800000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(11, 59, 53);
                }
                break;
            case 81:
                return jjMoveStringLiteralDfa12_0(
                        active0,
                        1073741824L,
                        active1,
                        0x0L);
            case 82:
                return jjMoveStringLiteralDfa12_0(
                        active0,
                        549755813888L,
                        active1,
                        0x0L);
            // 'T' completes DISPLAY-HINT (kind 62).
            case 84:
                if ((active0 & 0x4000000000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(11, 62, 53);
                }
                return jjMoveStringLiteralDfa12_0(
                        active0,
                        211106232532992L,
                        active1,
                        0x0L);
            case 86:
                return jjMoveStringLiteralDfa12_0(
                        active0,
                        35184372088832L,
                        active1,
                        0x0L);
            // 'X' completes WRITE-SYNTAX (kind 40).
            case 88:
                if ((active0 & 0x10000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(11, 40, 53);
                }
                break;
            case 101:
                return jjMoveStringLiteralDfa12_0(
                        active0,
                        0x80L,
                        active1,
                        0x0L);
            default:
                break;
        }
        return jjStartNfa_0(10, active0, active1);
    }

    /**
     * Applies the same narrowing step to the thirteenth character.
     */
    private static final int jjMoveStringLiteralDfa12_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the twelfth character, and the NFA resumes at position 10.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(10, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(11, active0, active1);
            return 12;
        }
        switch (curChar)
        {
            // '-' keeps NOTIFICATION-TYPE and NOTIFICATION-GROUP (bits 36 and 37).
            case 45:
                return jjMoveStringLiteralDfa13_0(
                        active0,
                        206158430208L,
                        active1,
                        0x0L);
            case 65:
                return jjMoveStringLiteralDfa13_0(
                        active0,
                        134217728L,
                        active1,
                        0x0L);
            case 69:
                return jjMoveStringLiteralDfa13_0(
                        active0,
                        35184372088832L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa13_0(
                        active0,
                        211106232532992L,
                        active1,
                        0x40L);
            case 76:
                return jjMoveStringLiteralDfa13_0(
                        active0,
                        67108864L,
                        active1,
                        0x0L);
            case 79:
                return jjMoveStringLiteralDfa13_0(
                        active0,
                        549755813888L,
                        active1,
                        0x0L);
            // 'S' completes NOTIFICATIONS (kind 38).
            case 83:
                if ((active0 & 0x4000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(12, 38, 53);
                }
                break;
            case 85:
                return jjMoveStringLiteralDfa13_0(
                        active0,
                        1073741824L,
                        active1,
                        0x0L);
            case 115:
                return jjMoveStringLiteralDfa13_0(
                        active0,
                        0x80L,
                        active1,
                        0x0L);
            default:
                break;
        }
        return jjStartNfa_0(11, active0, active1);
    }

    /**
     * Applies the same narrowing step to the fourteenth character.
     */
    private static final int jjMoveStringLiteralDfa13_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the thirteenth character, and the NFA resumes at position 11.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(11, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(12, active0, active1);
            return 13;
        }
        switch (curChar)
        {
            case 65:
                return jjMoveStringLiteralDfa14_0(
                        active0,
                        0x0L,
                        active1,
                        0x40L);
            case 71:
                return jjMoveStringLiteralDfa14_0(
                        active0,
                        137438953472L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa14_0(
                        active0,
                        1140850688L,
                        active1,
                        0x0L);
            case 78:
                return jjMoveStringLiteralDfa14_0(
                        active0,
                        35184372088832L,
                        active1,
                        0x0L);
            case 83:
                return jjMoveStringLiteralDfa14_0(
                        active0,
                        134217728L,
                        active1,
                        0x0L);
            case 84:
                return jjMoveStringLiteralDfa14_0(
                        active0,
                        211174952009728L,
                        active1,
                        0x0L);
            case 85:
                return jjMoveStringLiteralDfa14_0(
                        active0,
                        549755813888L,
                        active1,
                        0x0L);
            // 's' completes NetworkAddress (kind 7).
            case 115:
                if ((active0 & 0x80L) != 0L)
                {
                    return jjStartNfaWithStates_0(13, 7, 53);
                }
                break;
            default:
                break;
        }
        return jjStartNfa_0(12, active0, active1);
    }

    /**
     * Applies the same narrowing step to the fifteenth character.
     */
    private static final int jjMoveStringLiteralDfa14_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the fourteenth character, and the NFA resumes at position 12.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(12, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(13, active0, active1);
            return 14;
        }
        switch (curChar)
        {
            // 'E' completes PRODUCT-RELEASE (kind 27).
            case 69:
                if ((active0 & 0x8000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(14, 27, 53);
                }
                break;
            case 78:
                return jjMoveStringLiteralDfa15_0(
                        active0,
                        0x0L,
                        active1,
                        0x40L);
            case 80:
                return jjMoveStringLiteralDfa15_0(
                        active0,
                        549755813888L,
                        active1,
                        0x0L);
            case 82:
                return jjMoveStringLiteralDfa15_0(
                        active0,
                        138512695296L,
                        active1,
                        0x0L);
            case 84:
                return jjMoveStringLiteralDfa15_0(
                        active0,
                        35184439197696L,
                        active1,
                        0x0L);
            // 'Y' completes OBJECT-IDENTITY (46) or MODULE-IDENTITY (47). Otherwise it continues
            // NOTIFICATION-TYPE (2^36).
            case 89:
                if ((active0 & 0x400000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(14, 46, 53);
                }
                if ((active0 & 0x800000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(14, 47, 53);
                }
                return jjMoveStringLiteralDfa15_0(
                        active0,
                        68719476736L,
                        active1,
                        0x0L);
            default:
                break;
        }
        return jjStartNfa_0(13, active0, active1);
    }

    /**
     * Applies the same narrowing step to the sixteenth character.
     */
    private static final int jjMoveStringLiteralDfa15_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the fifteenth character, and the NFA resumes at position 13.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(13, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(14, active0, active1);
            return 15;
        }
        switch (curChar)
        {
            case 67:
                return jjMoveStringLiteralDfa16_0(
                        active0,
                        0x0L,
                        active1,
                        0x40L);
            case 69:
                return jjMoveStringLiteralDfa16_0(
                        active0,
                        1073741824L,
                        active1,
                        0x0L);
            case 73:
                return jjMoveStringLiteralDfa16_0(
                        active0,
                        35184439197696L,
                        active1,
                        0x0L);
            case 79:
                return jjMoveStringLiteralDfa16_0(
                        active0,
                        137438953472L,
                        active1,
                        0x0L);
            case 80:
                return jjMoveStringLiteralDfa16_0(
                        active0,
                        68719476736L,
                        active1,
                        0x0L);
            // 'S' completes MANDATORY-GROUPS (kind 39).
            case 83:
                if ((active0 & 0x8000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(15, 39, 53);
                }
                break;
            default:
                break;
        }
        return jjStartNfa_0(14, active0, active1);
    }

    /**
     * Applies the same narrowing step to the seventeenth character.
     */
    private static final int jjMoveStringLiteralDfa16_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the sixteenth character, and the NFA resumes at position 14.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(14, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            jjStopStringLiteralDfa_0(15, active0, active1);
            return 16;
        }
        switch (curChar)
        {
            // 'E' completes NOTIFICATION-TYPE (36) or MODULE-COMPLIANCE (70). Otherwise it
            // continues AGENT-CAPABILITIES (2^26).
            case 69:
                if ((active0 & 0x1000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(16, 36, 53);
                }
                if ((active1 & 0x40L) != 0L)
                {
                    return jjStartNfaWithStates_0(16, 70, 53);
                }
                return jjMoveStringLiteralDfa17_0(
                        active0,
                        67108864L,
                        active1,
                        0x0L);
            case 79:
                return jjMoveStringLiteralDfa17_0(
                        active0,
                        35184372088832L,
                        active1,
                        0x0L);
            // 'S' completes CREATION-REQUIRES (kind 30).
            case 83:
                if ((active0 & 0x40000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(16, 30, 53);
                }
                break;
            case 85:
                return jjMoveStringLiteralDfa17_0(
                        active0,
                        137438953472L,
                        active1,
                        0x0L);
            default:
                break;
        }
        return jjStartNfa_0(15, active0, active1);
    }

    /**
     * Handles the eighteenth and final character of the longest literals.
     */
    private static final int jjMoveStringLiteralDfa17_0(
            final long old0,
            long active0,
            final long old1,
            long active1)
    {
        // No candidate survived the seventeenth character, and the NFA resumes at position 15.
        if (((active0 &= old0)
                | (active1 &= old1)) == 0L)
        {
            return jjStartNfa_0(15, old0, old1);
        }
        try {
            curChar = input_stream.readChar();
        } catch (java.io.IOException e) {
            // Every call into this method passes an empty second set, so active1 is given as 0
            // here.
            jjStopStringLiteralDfa_0(16, active0, 0L);
            return 17;
        }
        switch (curChar)
        {
            // 'N' completes TEXTUAL-CONVENTION (kind 45).
            case 78:
                if ((active0 & 0x200000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(17, 45, 53);
                }
                break;
            // 'P' completes NOTIFICATION-GROUP (kind 37).
            case 80:
                if ((active0 & 0x2000000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(17, 37, 53);
                }
                break;
            // 'S' completes AGENT-CAPABILITIES (kind 26), one of the three eighteen-character
            // literals.
            case 83:
                if ((active0 & 0x4000000L) != 0L)
                {
                    return jjStartNfaWithStates_0(17, 26, 53);
                }
                break;
            default:
                break;
        }
        // No literal continues here. The NFA resumes after seventeen characters, where
        // jjStopStringLiteralDfa_0 treats a surviving prefix as kind 101.
        return jjStartNfa_0(16, active0, 0L);
    }

}
