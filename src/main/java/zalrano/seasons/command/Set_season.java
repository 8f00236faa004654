/*
 * Implements the "season" subcommand, which overwrites the stored current season of one dimension.
 * The season comes from the last argument through Season.getSpecificSeasonByName. The dimension is
 * the sender's own unless a leading argument gives a dimension number or an online player, in
 * which case that player's dimension is used. Worlds whose WorldlySettings report unknown or
 * absent seasons are refused. The usage text lists every name from Season.getActualSeasons.
 */
package zalrano.seasons.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.command.ICommandHolder;
import zalrano.util.command.SubCommand_base;

public class Set_season extends SubCommand_base {

    protected Set_season(ICommandHolder addTo) {
        super(addTo, "season");
    }

    @Override
    public String getCommandUsage(ICommandSender sender) {
        // Builds one string in which a literal "%n" marker separates the syntax line from the
        // season list; sendToPlayer is handed that same marker as its separator.
        final StringBuilder builder = new StringBuilder();
        builder.append(this.getCommandName());
        builder.append(" [<dim number>/<player name>] <Season>");
        builder.append("%n");
        builder.append("Seasons:");
        // Each season is appended after a single space by its enum name, the same names tab
        // completion offers.
        for(Season e : Season.getActualSeasons()){
            builder.append(' ').append(e.name());
        }
        return builder.toString();
    }

    @Override
    public boolean canCommandSenderUseCommand(ICommandSender sender) {
        return sender.func_70003_b(getRequiredPermissionLevel(), this.getPermissionName());
    }
    
    private int getRequiredPermissionLevel(){
        return 2;
    }

    @Override
    public List<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level) {
        // Completion depends on how many entries follow index level. With one, it offers help
        // words, player names and season names, since that slot may hold either a target or the
        // season. With two, it offers only season names, and beyond two it offers nothing.
        final List<String> ret = new ArrayList<String>();
        if(args.length>2+level)return ret;
        if(args.length<=1+level){
            final List<String> names = Arrays.asList(MinecraftServer.func_71276_C().func_71213_z());
            ret.add("help");
            ret.add("?");
            ret.addAll(names);
        }
        for(Season e : Season.getActualSeasons()){
            ret.add(e.name());
        }
        return ret;
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args, int level) {
        final int totArgs = args.length;
        final int remArgs = totArgs-level;
        // With nothing after the subcommand, or a first argument of help (any case) or "?", only
        // the usage text is sent.
        if(remArgs==0||(args[level].equalsIgnoreCase("help")||args[level].equals("?"))){
            sendToPlayer(sender, getCommandUsage(sender),"%n");
            sender.func_145747_a(new ChatComponentText(getCommandUsage(sender)));
        }else{
            if(remArgs>2){
                sender.func_145747_a(new ChatComponentText("too many arguments"));
                sender.func_145747_a(new ChatComponentText(getCommandUsage(sender)));
                return;
            }
            String last = args[totArgs-1];
            // A null lookup means the last argument matched no season, which aborts before any
            // world is looked up.
            final Season season = Season.getSpecificSeasonByName(last);
            if(season==null){
                sender.func_145747_a(new ChatComponentText("bad season input"));
                sendToPlayer(sender, getCommandUsage(sender),"%n");
                return;
            }
            World within = sender.func_130014_f_();
            Integer dim = null;
            if(within!=null){
                dim = within.field_73011_w.func_177502_q();
            }
            // Only with two arguments is the first one a target: an int is taken as a dimension
            // id, otherwise it is tried as an online player name.
            if(remArgs==2){
                String dimChange = args[level];
                try{
                    dim = Integer.parseInt(dimChange);
                }catch(Throwable e){
                    EntityPlayerMP player = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(dimChange);
                    if(player==null){
                        sender.func_145747_a(new ChatComponentText("dimension modifier was neither a number nor player"));
                        sender.func_145747_a(new ChatComponentText(getCommandUsage(sender)));
                        return;
                    }else{
                        dim = player.field_70170_p.field_73011_w.func_177502_q();
                    }
                }
            }
            final World world = DimensionManager.getWorld(dim);
            final WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
            // Refuses worlds whose settings report seasons as unknown or absent; otherwise the
            // season is stored directly and the day counter is left as it was.
            if(!wDat.knownSeasons()||wDat.NoSeason()){
                sender.func_145747_a(new ChatComponentText("This World has Seasons disabed - you can't edit something that doesn't exist! :P"));
                return;
            }
            wDat.globals.currentSeason.setData(season);
        }
    }

}
