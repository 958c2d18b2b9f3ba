/*
 * Server-to-client snapshot of a guild as seen from one stone, sent so the client can open its
 * screen through ClientScreens.openGuildStone. The codec is hand-written: write and read walk the
 * same fields in the same order, and each list is sent as a VarInt count followed by its elements.
 * empty builds the no-guild state, and withView copies a snapshot with only the view changed.
 */
package org.Brilavel.systemorion.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Serveur -> client : ouvre le menu pierre de guilde. Porte l'etat complet de la guilde
 * + {@code view}.
 */
public record OpenGuildStonePayload(
        BlockPos pos,
        boolean hasGuild, String name, String ownerName,
        boolean member, boolean owner, boolean officer,
        boolean inOtherGuild,
        int rank, int renown, int nextRenown, int radius, int memberCount, int color,
        int view,
        String activeQuest, int questProgress,
        boolean activeDaily, int questsDone,
        List<String> daily,
        List<String> dailyDone,
        List<MemberInfo> members,
        List<String> allies,
        List<BoardEntry> board) implements CustomPacketPayload {

    /** Une ligne du panneau membres. */
    public record MemberInfo(UUID id, String name, boolean online, boolean owner, boolean officer) {}

    /** Une ligne du leaderboard ({@code mine} = guilde du joueur). */
    public record BoardEntry(String name, int color, int rank, int renown, int members, boolean mine) {}

    public static final Type<OpenGuildStonePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("systemorion", "open_guild_stone"));
    /**
     * ofMember takes the instance method write as the encoder and the static read as the decoder.
     * Any field added to the record must be added to both at the same position, or every later
     * field will be misread.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenGuildStonePayload> STREAM_CODEC =
            StreamCodec.ofMember(OpenGuildStonePayload::write, OpenGuildStonePayload::read);

    /** Etat "pas de guilde". */
    public static OpenGuildStonePayload empty(BlockPos pos, boolean inOtherGuild) {
        // Empty strings, zero counters, empty immutable lists and color -1 mark the no-guild
        // state; only pos and inOtherGuild come from the caller.
        return new OpenGuildStonePayload(pos, false, "", "", false, false, false, inOtherGuild,
                0, 0, 0, 0, 0, -1, 0,
                "", 0, false, 0, List.of(), List.of(),
                List.of(), List.of(), List.of());
    }

    /**
     * Length-prefixed list: for ["a", "bc"] the buffer gets VarInt 2, then each string with its
     * own length prefix.
     */
    private static void writeStrings(FriendlyByteBuf b, List<String> list) {
        b.writeVarInt(list.size());
        for (String s : list) b.writeUtf(s);
    }

    private static List<String> readStrings(FriendlyByteBuf b) {
        int n = b.readVarInt();
        // Sized from the received count, then filled with exactly n strings; a count of 0 gives an
        // empty mutable list.
        List<String> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) out.add(b.readUtf());
        return out;
    }

    private void write(FriendlyByteBuf b) {
        b.writeBlockPos(pos);
        b.writeBoolean(hasGuild);
        b.writeUtf(name); b.writeUtf(ownerName);
        b.writeBoolean(member); b.writeBoolean(owner); b.writeBoolean(officer);
        b.writeBoolean(inOtherGuild);
        // nextRenown and color use fixed four-byte writeInt, while the other numbers use VarInt,
        // and read must use the matching call for each field. A color of -1 therefore takes four
        // bytes instead of the five a negative VarInt needs.
        b.writeVarInt(rank); b.writeVarInt(renown); b.writeInt(nextRenown);
        b.writeVarInt(radius); b.writeVarInt(memberCount); b.writeInt(color);
        b.writeVarInt(view);
        b.writeUtf(activeQuest); b.writeVarInt(questProgress);
        b.writeBoolean(activeDaily); b.writeVarInt(questsDone);
        writeStrings(b, daily);
        writeStrings(b, dailyDone);
        // Members are written inline: the count, then for each member its UUID, its name and its
        // three flags in record order.
        b.writeVarInt(members.size());
        for (MemberInfo m : members) {
            b.writeUUID(m.id()); b.writeUtf(m.name());
            b.writeBoolean(m.online()); b.writeBoolean(m.owner()); b.writeBoolean(m.officer());
        }
        writeStrings(b, allies);
        // Board entries follow the same scheme: the count, then name, color as a fixed int, rank,
        // renown and members as VarInts, and the mine flag.
        b.writeVarInt(board.size());
        for (BoardEntry e : board) {
            b.writeUtf(e.name()); b.writeInt(e.color());
            b.writeVarInt(e.rank()); b.writeVarInt(e.renown()); b.writeVarInt(e.members());
            b.writeBoolean(e.mine());
        }
    }

    /**
     * Reads in exactly the order write produced. The locals are named differently from the fields
     * but map one to one; for example, next is nextRenown and count is memberCount.
     */
    private static OpenGuildStonePayload read(FriendlyByteBuf b) {
        BlockPos pos = b.readBlockPos();
        boolean hasGuild = b.readBoolean();
        String name = b.readUtf(); String ownerName = b.readUtf();
        boolean isMember = b.readBoolean(), isOwner = b.readBoolean(), isOfficer = b.readBoolean();
        boolean inOther = b.readBoolean();
        int rank = b.readVarInt(), renown = b.readVarInt(), next = b.readInt();
        int radius = b.readVarInt(), count = b.readVarInt(), color = b.readInt();
        int view = b.readVarInt();
        String activeQuest = b.readUtf(); int progress = b.readVarInt();
        boolean activeDaily = b.readBoolean(); int questsDone = b.readVarInt();
        List<String> daily = readStrings(b);
        List<String> dailyDone = readStrings(b);
        int n = b.readVarInt();
        List<MemberInfo> members = new ArrayList<>(n);
        // Java evaluates constructor arguments left to right, so these nested read calls consume
        // the UUID, the name and the flags in the order write emitted them.
        for (int i = 0; i < n; i++)
            members.add(new MemberInfo(b.readUUID(), b.readUtf(),
                    b.readBoolean(), b.readBoolean(), b.readBoolean()));
        List<String> allies = readStrings(b);
        int nb = b.readVarInt();
        List<BoardEntry> board = new ArrayList<>(nb);
        for (int i = 0; i < nb; i++)
            board.add(new BoardEntry(b.readUtf(), b.readInt(),
                    b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readBoolean()));
        // Arguments follow the record's component order, which here coincides with the read order.
        return new OpenGuildStonePayload(pos, hasGuild, name, ownerName, isMember, isOwner, isOfficer,
                inOther, rank, renown, next, radius, count, color, view,
                activeQuest, progress, activeDaily, questsDone, daily, dailyDone,
                members, allies, board);
    }

    /** Meme etat, vue changee. Les listes sont partagees avec l'original. */
    public OpenGuildStonePayload withView(int newView) {
        // Every component except view is passed through unchanged, lists included.
        return new OpenGuildStonePayload(pos, hasGuild, name, ownerName, member, owner, officer,
                inOtherGuild, rank, renown, nextRenown, radius, memberCount, color, newView,
                activeQuest, questProgress, activeDaily, questsDone, daily,
                dailyDone, members, allies, board);
    }

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
